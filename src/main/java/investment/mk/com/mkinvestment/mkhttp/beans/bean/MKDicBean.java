/*
 * Holds one dictionary entry, a label and a value, and maps the value to one of eight Android
 * drawable resources, with an on icon and an off icon for each.
 */
package investment.mk.com.mkinvestment.mkhttp.beans.bean;

import investment.mk.com.mkinvestment.R;

public class MKDicBean {
    private String dictLabel;
    private String dictValue;

    public String getDictLabel() {
        return dictLabel;
    }

    public void setDictLabel(String dictLabel) {
        this.dictLabel = dictLabel;
    }

    public String getDictValue() {
        return dictValue;
    }
    /**
     * Returns a drawable id for the value: "10" through "17" pick mkin_industry_type1 through
     * mkin_industry_type8, so "12" gives mkin_industry_type3. Any other value, or null, keeps the
     * app icon set first.
     */
    public  int getDictOnImg(){
        int dr= R.drawable.mkin_app_icon;
        // Switching on a null String throws NullPointerException, so null is tested first.
        if(dictValue!=null) {
            // Matching uses String.equals, so "012" or " 12" does not match "12" and falls to the
            // default.
            switch (dictValue) {
                case "10":
                    dr=R.drawable.mkin_industry_type1;
                    break;
                case "11":
                    dr=R.drawable.mkin_industry_type2;
                    break;
                case "12":
                    dr=R.drawable.mkin_industry_type3;
                    break;
                case "13":
                    dr=R.drawable.mkin_industry_type4;
                    break;
                case "14":
                    dr=R.drawable.mkin_industry_type5;
                    break;
                case "15":
                    dr=R.drawable.mkin_industry_type6;
                    break;
                case "16":
                    dr=R.drawable.mkin_industry_type7;
                    break;
                case "17":
                    dr=R.drawable.mkin_industry_type8;
                    break;

            }

        }

        return dr;
    }

    /**
     * Uses the same value table as getDictOnImg but returns the drawables with the off suffix;
     * "17" gives mkin_industry_type8off. Keep both tables in step when a value is added.
     */
    public  int getDictOffImg(){
        int dr= R.drawable.mkin_app_icon;

        if(dictValue!=null) {
            switch (dictValue) {
                case "10":
                    dr=R.drawable.mkin_industry_type1off;
                    break;
                case "11":
                    dr=R.drawable.mkin_industry_type2off;
                    break;
                case "12":
                    dr=R.drawable.mkin_industry_type3off;
                    break;
                case "13":
                    dr=R.drawable.mkin_industry_type4off;
                    break;
                case "14":
                    dr=R.drawable.mkin_industry_type5off;
                    break;
                case "15":
                    dr=R.drawable.mkin_industry_type6off;
                    break;
                case "16":
                    dr=R.drawable.mkin_industry_type7off;
                    break;
                case "17":
                    dr=R.drawable.mkin_industry_type8off;
                    break;

            }

        }

        return dr;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }
}
