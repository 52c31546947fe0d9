/*
 * Comment entry with id, user name, text and time, all set only by the four-argument constructor
 * and then read through getters.
 */
package cn.zallero.gangzhonglv_zhsq.model;

/** 
 * 创建评论数据类
 */
public class ReplysBean extends NetBaseBean {
    private String Id;
    private String username;
    private String Content;
    private String Time;
    
    /**
     * The no-argument form leaves every field null.
     */
    public ReplysBean() {
        
    }

    public ReplysBean(String Id, String username, String content, String Time) {
        super();
        this.Id = Id;
        this.username = username;
        this.Content = content;
        this.Time = Time;
    }
    public String getId() {
        return Id;
    }

    public String getContent() {
        return Content;
    }

    public String getTime() {
        return Time;
    }

    public String getUsername() {
        return username;
    }

}
