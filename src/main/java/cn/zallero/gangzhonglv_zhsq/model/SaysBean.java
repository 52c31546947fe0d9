/*
 * Post entry holding title, body, author, photo URL, id, time and count, all fixed by the
 * seven-argument constructor and read through getters.
 */
package cn.zallero.gangzhonglv_zhsq.model;

/** 
 * 创建说说数据类
 */
public class SaysBean extends NetBaseBean {
    private String says_title;
    private String says_content;
    private String says_username;
    private String photoUrl;
    private String Id;
    private String time;
    /**
     * Count kept as a string, so numeric use needs parsing.
     */
    private String says_count;
    
    /**
     * Leaves all fields null.
     */
    public SaysBean() {
        
    }

    /**
     * Argument order differs from field order: photoUrl comes before says_username, and both are
     * strings, so swapping them at a call site mixes the two without any error.
     */
    public SaysBean(String Id, String says_title, String says_content, String photoUrl, String says_username, String time,
            String says_count) {
        super();
        this.Id = Id;
        this.says_title = says_title;
        this.says_content = says_content;
        this.photoUrl = photoUrl;
        this.says_username = says_username;
        this.time = time;
        this.says_count = says_count;
    }
    public String getId() {
        return Id;
    }

    public String getSays_title() {
        return says_title;
    }

    public String getSays_content() {
        return says_content;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getSays_username() {
        return says_username;
    }

    public String getTime() {
        return time;
    }

    public String getSays_count() {
        return says_count;
    }

}
