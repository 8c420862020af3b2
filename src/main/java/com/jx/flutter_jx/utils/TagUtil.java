/*
 * Builds and reads tag codes. A unique code joins a product code, a one-character temporary flag,
 * a zero-padded upper-case hex sequence number and the tenant id in upper-case hex; EPC strings
 * are converted to and from codes through EpcSecretUtil. When reading, input that is exactly
 * uniqueCodeLength hex characters is taken as a code, and other input is decoded as an EPC. Codes
 * in an older layout are then rewritten by getNewUniqueCode, but that check only fires for two
 * tenant ids in NetworkConst.BASE_TENANTID. Lengths come from ERPConstant.Tag.
 */
package com.jx.flutter_jx.utils;

import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.Product;

import java.util.ArrayList;
import java.util.List;

public class TagUtil {

    /**
     * 生成唯一码
     * 
     * @param product
     * @param tenantId
     * @param index
     * @param tmpYn
     * @return
     */
    public static String getUniqueCode(Product product, String tenantId, Integer index, String tmpYn) {
        // The index is written in upper-case hex and zero-padded on the left to seqNoLength, e.g.
        // 26 becomes "1A" plus leading zeros.
        String seqNo = CommonUtils.insertZero(Integer.toHexString(index).toUpperCase(), ERPConstant.Tag.seqNoLength);
        // tmpYn is inserted exactly as given. tenantId must parse as a decimal int; "18", for
        // example, is appended as "12".
        return product.getCode() + tmpYn + seqNo + Integer.toHexString(Integer.parseInt(tenantId)).toUpperCase();
    }
    /**
     * 生成唯一码
     * 
     * @param productCode
     * @param tenantId
     * @param index
     * @param temp
     * @return
     */
    public static String getUniqueCode(String productCode, String tenantId, Integer index, boolean temp) {
        String seqNo = CommonUtils.insertZero(Integer.toHexString(index).toUpperCase(), ERPConstant.Tag.seqNoLength);
        String strTemp = null;
        // Maps the flag to the same single character used by the other overload: "1" for
        // temporary, "0" otherwise.
        if (temp){
            strTemp = "1";
        }
        else{
            strTemp = "0";
        }
        return productCode + strTemp + seqNo + Integer.toHexString(Integer.parseInt(tenantId)).toUpperCase();
    }

    /**
     * 由唯一码获取EPC信息
     * 
     * @param code
     * @return
     */
    public static String getEpcInfo(String code) {
        // Appends zero padding from CommonUtils.insertZero, sized by the gap between the code
        // length and 24, before encoding.
        code = code + CommonUtils.insertZero("0", 24 - code.length());
        return EpcSecretUtil.encodeEpc(code);
    }

    /**
     * 由EPC信息获取唯一码
     * 
     * @param epc
     * @param tenantId
     * @return
     */
    public static String getCodeInfo(String epc, String tenantId) {
    	// A string of exactly uniqueCodeLength hex characters is taken as a unique code. Anything
    	// else is upper-cased and decoded as an EPC before the old-layout check.
    	if (ERPConstant.Tag.uniqueCodeLength == epc.length() && CommonUtils.isHexNumberRex(epc)) {
    		if (isOldUniqueCode(epc)) {
    			return getNewUniqueCode(epc, tenantId);
    		} else {
    			return epc;
    		}
    	} else {
    		epc = EpcSecretUtil.decodeEpc(epc.toUpperCase());
    		if (isOldUniqueCode(epc)) {
    			return getNewUniqueCode(epc, tenantId);
    		} else {
    			return epc;
    		}
    	}
    }
    
    /**
     * 是否为旧版本唯一码
     * @param code
     * @return
     */
    public static Boolean isOldUniqueCode(String code) {
    	// Only tenants "113" and "122" recognise old codes, by a trailing "24". For every other
    	// tenant the result is false.
    	if (NetworkConst.BASE_TENANTID.equals("113") || NetworkConst.BASE_TENANTID.equals("122")) {
    		if (code.substring(code.length() - 2).equals("24")) {
    			return true;
    		} else {
    			return false;
    		}
    	} 
    	return false;
    }
    
    /**
     * 由旧版本唯一码获取新版本唯一码
     * @param oldCode
     * @param tenantId
     * @return
     */
    public static String getNewUniqueCode(String oldCode, String tenantId) {
    	// The first productLength characters are parsed as decimal and rewritten as upper-case
    	// hex, left-padded back to productLength. For a length of 4, "0100" becomes "0064". The
    	// next seqNoLength+1 characters, the flag and the sequence, are kept, and the tenant id is
    	// appended in hex.
    	return insertZero(Integer.toHexString(Integer.parseInt(oldCode.substring(0, ERPConstant.Tag.productLength))), 
   			 ERPConstant.Tag.productLength).toUpperCase() + 
   			 oldCode.substring(ERPConstant.Tag.productLength, ERPConstant.Tag.productLength + ERPConstant.Tag.seqNoLength + 1) +
			 Integer.toHexString(Integer.parseInt(tenantId)).toUpperCase();
    }

    /**
     * 不足对应长度，前部补零
     * 
     * @param code
     * @param length
     * @return
     */
    public static String insertZero(String code, int length) {
        StringBuilder build = new StringBuilder(code);
        // Pads on the left only. A string already at or beyond the length is returned unchanged.
        while (build.toString().length() < length) {
            build.insert(0, "0");
        }
        return build.toString();
    }
    
    /**
	 *  获取条形码或唯一码，如果上传的是EPC码,则自动转成系统码
	 * @param tagStr
	 * @param tenantId
	 * @return
	 */
	public static String getCodeOrConventEpc(String tagStr, String tenantId) {
		//标准条码
		StringBuilder tempBuild = new StringBuilder();
		if(((Integer)ERPConstant.Tag.uniqueCodeLength == tagStr.length()) && CommonUtils.isHexNumberRex(tagStr)) {
			if (isOldUniqueCode(tagStr)) {
				return getNewUniqueCode(tagStr, tenantId);
			} else {
				return tagStr;
			}
		} else if (((Integer)ERPConstant.Tag.epcLength == tagStr.length()) && CommonUtils.isHexNumberRex(tagStr)) {
			//EPC码
			tempBuild.append(EpcSecretUtil.decodeEpc(tagStr.toUpperCase()));
			// The decoded EPC is cut to its first 13 characters before the old-layout check and
			// conversion.
			if (isOldUniqueCode(tempBuild.substring(0, 13))) {
				return getNewUniqueCode(tempBuild.substring(0, 13), tenantId);
			} else {
				return tempBuild.substring(0, 13);
			}
		}
		// Input that matches neither the unique-code nor the EPC length, or is not hex, is
		// returned unchanged.
		return tagStr;
	}

    /**
     * 根据单据编号临时码判断是否有效
     * @param code
     * @return
     */
    public static Boolean judgeCodeStatus(final String code) {
        // The character at index 6 is read as the temporary flag, and "0" means valid. The code
        // must have at least 7 characters or substring throws.
        return "0".equals(code.substring(6, 7));
    }

    /**
	 *  批量获取条形码或唯一码，EPC码则自动转成系统码
	 * @param epcList
	 * @param tenantId
	 * @return
	 */
	public static List<String> getCodeListByEpcList(List<String> epcList, String tenantId){
		List<String> codeList = new ArrayList<String>();
		for(String epc : epcList) {
			// Unique-code-length hex strings are added as they are, without the old-layout
			// conversion. Everything else goes through getCodeInfo.
			if(((Integer)ERPConstant.Tag.uniqueCodeLength == epc.length()) && CommonUtils.isHexNumberRex(epc)) {
				//唯一码或标准条形码
				codeList.add(epc);
			} else {
				//EPC码
				codeList.add(TagUtil.getCodeInfo(epc, tenantId));
			}
		}
		return codeList;
	}
}
