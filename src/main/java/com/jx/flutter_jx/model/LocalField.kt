/*
 * Supplies default display labels as mutable, nullable strings, each initialised from a
 * Unicode-escaped literal. Because every label is an instance property, a caller can replace or
 * clear any label on one instance without affecting other instances.
 */
package com.jx.flutter_jx.model

class LocalField {
    /**
     * These two labels have no descriptive comment; like the rest, they belong to each instance
     * and may be reassigned or set to null.
     */
    var ONE_LEVEL_NAME: String? = "\u5927\u7c7b"
    var TWO_LEVEL_NAME: String? = "\u5c0f\u7c7b"

    //门店名称
    var ORGANIZATION_SHOP_NAME: String? = "\u95e8\u5e97"

    //颜色名称
    var COLOR_NAME: String? = "\u989c\u8272"

    //商品名称
    var PRODUCT_STYLE_NAME: String? = "\u5546\u54c1\u540d\u79f0"

    //吊牌价
    var PRICE_NAME: String? = "\u540a\u724c\u4ef7"

    //商品分类
    var PRODUCT_LEVEL_NAME: String? = "\u5546\u54c1\u5206\u7c7b"

    //单位名称
    var UNIT_NAME: String? = "\u5355\u4f4d"

    //款式名称
    var PATTERN_NAME: String? = "\u6b3e\u5f0f"

    //尺码名称
    var SIZE_NAME: String? = "\u5c3a\u7801"

    //季节名称
    var SEASON_NAME: String? = "\u5b63\u8282"

    //生产企业名称
    var PRODUCTION_COMPANY: String? = "\u751f\u4ea7\u4f01\u4e1a"
}
