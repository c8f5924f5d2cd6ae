/*
 * Plain data holder for one row of the MKPopSelect list: an id, the label shown, whether the row
 * is the selected one, and whether it is the final row.
 */
package investment.mk.com.mkinvestment.MKSections.UI.mkpopSelect;

public class MKPopBean {

    private int mk_id;
    private String mk_name;
    /**
     * Drives the row's check mark; MKPopSelect resets it on every bean.
     */
    private boolean mk_checked;
    /**
     * When true, MKPopSelect hides the separator view under this row.
     */
    private boolean mk_isLast;

    public MKPopBean(){}
    public MKPopBean(int mk_id, String mk_name, boolean mk_checked,boolean mk_isLast) {
        this.mk_id = mk_id;
        this.mk_name = mk_name;
        this.mk_checked = mk_checked;
        this.mk_isLast = mk_isLast;
    }

    public int getMk_id() {
        return mk_id;
    }

    public void setMk_id(int mk_id) {
        this.mk_id = mk_id;
    }

    public String getMk_name() {
        return mk_name;
    }

    public void setMk_name(String mk_name) {
        this.mk_name = mk_name;
    }

    public boolean isMk_checked() {
        return mk_checked;
    }

    public void setMk_checked(boolean mk_checked) {
        this.mk_checked = mk_checked;
    }

    public boolean isMk_isLast() {
        return mk_isLast;
    }

    public void setMk_isLast(boolean mk_isLast) {
        this.mk_isLast = mk_isLast;
    }
}
