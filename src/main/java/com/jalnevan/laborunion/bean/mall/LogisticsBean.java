/*
 * Holds one logistics record: its id, tracking number, timestamp and text, plus an isNull flag
 * that marks the object as empty.
 */
package com.jalnevan.laborunion.bean.mall;

/**
 * Description: 物流信息对象
 */
public class LogisticsBean {

    /**
     * 物流id
     */
    private int id;
    /**
     * 物流号
     */
    private String no;

    /**
     * 物流信息时间,时间戳
     */
    private long time;

    /**
     * 物流信息
     */
    private String context;

    /**
     * 该对象是否为空
     */
    private boolean isNull;

    /**
     * Leaves id and time at 0, no and context null, and isNull false.
     */
    public LogisticsBean() {
    }

    /**
     * 物流有参数
     *
     * @param id
     * @param no
     * @param time
     * @param context
     */
    public LogisticsBean(int id, String no, long time, String context) {

        this.id = id;
        this.no = no;
        this.time = time;
        this.context = context;
    }

    /**
     * Sets only the flag, so id and time stay 0 and no and context stay null; the other two
     * constructors leave isNull false.
     */
    public LogisticsBean(boolean isNull) {
        this.isNull = isNull;
    }

    public String getContext() {
        return context;
    }

    public int getId() {
        return id;
    }

    public String getNo() {
        return no;
    }

    public long getTime() {
        return time;
    }

    /**
     * isNull and setNull are the accessor pair for the empty flag.
     */
    public boolean isNull() {
        return isNull;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setNull(boolean isNull) {
        this.isNull = isNull;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Omits isNull, so LogisticsBean(true) prints as id=0, no=null, time=0, context=null.
        return "LogisticsBean [id=" + id + ", no=" + no + ", time=" + time + ", context=" + context + "]";
    }

}
