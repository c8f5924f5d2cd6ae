/*
 * Holds one news item as plain mutable fields, each a String read and written through a getter and
 * setter pair with no validation, conversion or defaults. Getters return whatever was last set, so
 * any field never set reads as null. Unlike the project bean in this package, it does not
 * implement Serializable, so it cannot go through Java serialization as is.
 */
package investment.mk.com.mkinvestment.mkhttp.beans.bean;

/**
 * 消息
 */

public class MKNews {

    /**
     * 参数说明：
     * newsId（编号）
     * newsTitle（标题）
     * newsType（类型）
     * newsSubUrl（连接地址）
     * newsCoverImage（封面图）
     * newsContent（内容）
     * newsViews（浏览量）
     * createTime（创建时间）
     */

    private String newsId;
    private String newsTitle;
    private String newsType;
    /**
     * Kept alongside newsType, but neither field is derived from the other here, so both must be
     * set separately.
     */
    private String newsTypeValue;
    private String newsSubUrl;
    private String newsCoverImage;
    private String newsContent;
    /**
     * The view count is held as text rather than a number, so callers that sort or add counts must
     * parse it themselves and handle null or non-numeric values.
     */
    private String newsViews;
    private String createTime;

    /**
     * newsNature and newsNatureValue are not in the parameter list above, and this class does not
     * tie the two together in any way.
     */
    private String newsNature;
    private String newsNatureValue;

    public String getNewsNature() {
        return newsNature;
    }

    public void setNewsNature(String newsNature) {
        this.newsNature = newsNature;
    }

    public String getNewsNatureValue() {
        return newsNatureValue;
    }

    public void setNewsNatureValue(String newsNatureValue) {
        this.newsNatureValue = newsNatureValue;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getNewsTypeValue() {
        return newsTypeValue;
    }

    public void setNewsTypeValue(String newsTypeValue) {
        this.newsTypeValue = newsTypeValue;
    }

    public String getNewsSubUrl() {
        return newsSubUrl;
    }

    public void setNewsSubUrl(String newsSubUrl) {
        this.newsSubUrl = newsSubUrl;
    }

    public String getNewsCoverImage() {
        return newsCoverImage;
    }

    public void setNewsCoverImage(String newsCoverImage) {
        this.newsCoverImage = newsCoverImage;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public String getNewsViews() {
        return newsViews;
    }

    public void setNewsViews(String newsViews) {
        this.newsViews = newsViews;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
