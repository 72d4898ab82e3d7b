/*
 * Filter and sort parameters for a job list query: free text, place names down to village, age,
 * height and price ranges, dates, a coordinate pair, a list of character codes and several numeric
 * flags. Most numeric fields are boxed Integer, so an unset filter stays null and can be told
 * apart from an explicit 0. The two coordinates are primitive doubles and therefore always carry a
 * value. No setter checks ranges, formats or how a min relates to its max; the bean only stores
 * what callers give it.
 */
package com.lanvovia.data.model;

import java.io.Serializable;
import java.util.List;

public class OddJobListParamsBean implements Serializable {
    private String query_text;
    private String province_name;
    /**
     * Boxed Integer, where null means not set; unboxing a null result into an int, as in int r =
     * getRandom(), throws NullPointerException.
     */
    private Integer random;
    private Integer sex;
    /**
     * sort_field and sort_order are free Strings set separately; nothing pairs them or limits
     * their values.
     */
    private String sort_field;
    private String sort_order;
    /**
     * Nothing orders or checks the age pair; for example, setting age_min to 40 and age_max to 20
     * is stored exactly as given.
     */
    private Integer age_max;
    private Integer age_min;
    private Integer agent_type;
    private String area_name;
    private String city_name;
    /**
     * The same rule as the age pair applies: height_max and height_min are each nullable on their
     * own and unchecked.
     */
    private Integer height_max;
    private Integer height_min;
    /**
     * The long flag name is kept as is and the accessor pair follows it exactly, so renaming the
     * field means renaming both accessors.
     */
    private Integer is_debar_invite_employees;
    private String jobid;
    private String post_type;
    /**
     * Unlike the String coordinates in NearServiceListBean, these are doubles; left unset they
     * read 0.0 and come back as a position of 0, 0.
     */
    private double x_coordinate;
    private double y_coordinate;
    /**
     * The getter and setter share the list reference, so a caller adding to the returned list
     * changes this bean; it is null until set.
     */
    private List<Integer> characters;
    private Integer cost_accounting_type;
    private String creater_type;
    /**
     * Dates are plain Strings that this class never parses, so no format is enforced and end_date
     * may come before start_date.
     */
    private String end_date;
    private Integer is_allow_agent;
    private Integer is_buy_insurance;
    /**
     * price sits beside price_min and price_max; each is a separate nullable Integer, and the bean
     * does not derive one from the others.
     */
    private Integer price;
    private Integer price_max;
    private Integer price_min;
    /**
     * service_mode and service_period are single Strings here, whereas NearServiceListBean keeps
     * them as lists of mode objects, so values must be converted when moving between the two.
     */
    private String service_mode;
    private String service_period;
    private Integer sift_online_job;
    private String start_date;
    private String village_name;

    public String getQuery_text() {
        return query_text;
    }

    public void setQuery_text(String query_text) {
        this.query_text = query_text;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public Integer getRandom() {
        return random;
    }

    public void setRandom(Integer random) {
        this.random = random;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getSort_field() {
        return sort_field;
    }

    public void setSort_field(String sort_field) {
        this.sort_field = sort_field;
    }

    public String getSort_order() {
        return sort_order;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public Integer getAge_max() {
        return age_max;
    }

    public void setAge_max(Integer age_max) {
        this.age_max = age_max;
    }

    public Integer getAge_min() {
        return age_min;
    }

    public void setAge_min(Integer age_min) {
        this.age_min = age_min;
    }

    public Integer getAgent_type() {
        return agent_type;
    }

    public void setAgent_type(Integer agent_type) {
        this.agent_type = agent_type;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public Integer getHeight_max() {
        return height_max;
    }

    public void setHeight_max(Integer height_max) {
        this.height_max = height_max;
    }

    public Integer getHeight_min() {
        return height_min;
    }

    public void setHeight_min(Integer height_min) {
        this.height_min = height_min;
    }

    public Integer getIs_debar_invite_employees() {
        return is_debar_invite_employees;
    }

    public void setIs_debar_invite_employees(Integer is_debar_invite_employees) {
        this.is_debar_invite_employees = is_debar_invite_employees;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public double getX_coordinate() {
        return x_coordinate;
    }

    public void setX_coordinate(double x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    public double getY_coordinate() {
        return y_coordinate;
    }

    public void setY_coordinate(double y_coordinate) {
        this.y_coordinate = y_coordinate;
    }

    public List<Integer> getCharacters() {
        return characters;
    }

    public void setCharacters(List<Integer> characters) {
        this.characters = characters;
    }

    public Integer getCost_accounting_type() {
        return cost_accounting_type;
    }

    public void setCost_accounting_type(Integer cost_accounting_type) {
        this.cost_accounting_type = cost_accounting_type;
    }

    public String getCreater_type() {
        return creater_type;
    }

    public void setCreater_type(String creater_type) {
        this.creater_type = creater_type;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public Integer getIs_allow_agent() {
        return is_allow_agent;
    }

    public void setIs_allow_agent(Integer is_allow_agent) {
        this.is_allow_agent = is_allow_agent;
    }

    public Integer getIs_buy_insurance() {
        return is_buy_insurance;
    }

    public void setIs_buy_insurance(Integer is_buy_insurance) {
        this.is_buy_insurance = is_buy_insurance;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getPrice_max() {
        return price_max;
    }

    public void setPrice_max(Integer price_max) {
        this.price_max = price_max;
    }

    public Integer getPrice_min() {
        return price_min;
    }

    public void setPrice_min(Integer price_min) {
        this.price_min = price_min;
    }

    public String getService_mode() {
        return service_mode;
    }

    public void setService_mode(String service_mode) {
        this.service_mode = service_mode;
    }

    public String getService_period() {
        return service_period;
    }

    public void setService_period(String service_period) {
        this.service_period = service_period;
    }

    public Integer getSift_online_job() {
        return sift_online_job;
    }

    public void setSift_online_job(Integer sift_online_job) {
        this.sift_online_job = sift_online_job;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getVillage_name() {
        return village_name;
    }

    public void setVillage_name(String village_name) {
        this.village_name = village_name;
    }
}
