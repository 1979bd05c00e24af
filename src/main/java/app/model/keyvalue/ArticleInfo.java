/*
 * Mutable holder that adds public title, link and summary strings, each null until set, to
 * KeyValue.
 */
package app.model.keyvalue;

public final class ArticleInfo extends KeyValue {
    public String title;
    public String link;
    public String summary;

    public ArticleInfo() {
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getSummary() {
        return summary;
    }
}
