// Stand-in for com.UHF.scanlable.UHfData (the UHF reader SDK's shared tag buffers): the tags read so far
// and each EPC's index in that list. Nothing in the app fills them; screens clear them before a scan.
package com.UHF.scanlable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UHfData {
    public static List<InventoryTagMap> lsTagList = new ArrayList<>();
    public static Map<String, Integer> dtIndexMap = new LinkedHashMap<>();

    public static class InventoryTagMap {
        public String strEPC;
        public int nReadCount;
        public String strRSSI;
    }
}
