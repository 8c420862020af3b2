package com.jx.flutter_jx.utils;

/**
 * ERP常量
 */
public class ERPConstant {
    /**
     * 唯一码: 商品码6位 + 临时标记1位 + 流水号4位 + 租户号(十六进制)2位 = 13位; EPC为24位十六进制
     */
    public static class Tag {
        /**
         * 6 + 1 + 4 + 2 = 13, which must match uniqueCodeLength; decodeEpc cuts at it.
         */
        public static int productLength = 6;
        public static int seqNoLength = 4;
        public static int uniqueCodeLength = 13;
        public static int epcLength = 24;
    }
}
