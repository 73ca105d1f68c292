/*
 * Holds the signed-in user's data as plain fields with getters and setters, most named after their
 * fields. isLogin derives the sign-in state from the mobile alone, and getTotalKB adds the two K币
 * balances. toString prints a few fields for logs.
 */
package com.lib.base_module.user;

import android.text.TextUtils;

import java.util.List;

/**
 * The signed-in user as the login endpoints return it. Field names are the JSON names.
 * vip_status: 2 = VIP active, 3 = VIP expired, anything else = never VIP.
 */
public class UserBean {
    private String user_id;
    private String mobile;
    private String avatar;
    private int vip_status;
    private List<String> vip_privilege;
    /**
     * Fields that are never set keep Java defaults: ints and longs 0, booleans false, references
     * null.
     */
    private long current_timestamp;
    private long vip_expired_timestamp;
    private int free_kb;
    private int charge_kb;
    private int perday_sign_view_time;
    /**
     * cash_remain, like species, is kept as text, not as a number.
     */
    private String cash_remain;
    /** gold coins held (display text) */
    private String species;
    /** The name the user chose on the profile page; null until then. */
    private String nickname;
    private String pop_config;
    private String link_id;
    private int is_vip_channel;
    private boolean is_finish_new_user_job;
    private int new_user_max_progress;
    private boolean is_finish_kb_daily_job;
    private int kb_daily_max_progress;

    /** A device login has no mobile; only a phone-bound account counts as logged in. */
    public boolean isLogin() {
        // TextUtils.isEmpty is true for null and "", so both count as not logged in, while a
        // mobile of " " counts as logged in.
        return !TextUtils.isEmpty(mobile);
    }

    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }

    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }

    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }

    /**
     * Returns the raw code; nothing in this class maps 2 or 3 to a VIP state.
     */
    public int getVip_status() { return vip_status; }
    public void setVip_status(int vip_status) { this.vip_status = vip_status; }

    /**
     * Returns the field's own list, so changes made through it change this bean; it is null when
     * never set.
     */
    public List<String> getVip_privilege() { return vip_privilege; }
    public void setVip_privilege(List<String> vip_privilege) { this.vip_privilege = vip_privilege; }

    public long getCurrent_timestamp() { return current_timestamp; }
    public void setCurrent_timestamp(long current_timestamp) { this.current_timestamp = current_timestamp; }

    public long getVip_expired_timestamp() { return vip_expired_timestamp; }
    public void setVip_expired_timestamp(long vip_expired_timestamp) { this.vip_expired_timestamp = vip_expired_timestamp; }

    public int getFree_kb() { return free_kb; }
    public void setFree_kb(int free_kb) { this.free_kb = free_kb; }

    public int getCharge_kb() { return charge_kb; }
    public void setCharge_kb(int charge_kb) { this.charge_kb = charge_kb; }

    public int getPerday_sign_view_time() { return perday_sign_view_time; }
    public void setPerday_sign_view_time(int perday_sign_view_time) { this.perday_sign_view_time = perday_sign_view_time; }

    public String getSpecies() { return species; }
    public void setSpecies(String species) { this.species = species; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }

    /** Same as getCharge_kb / getFree_kb: K币 bought and K币 given. */
    public int getChargeKB() { return charge_kb; }
    /**
     * Reads the same field as getFree_kb, so setFree_kb changes it too. getTotalKB below is a
     * plain int sum: charge_kb 30 and free_kb 12 give 42, and a sum past Integer.MAX_VALUE wraps
     * to a negative number.
     */
    public int getFreeKB() { return free_kb; }
    /** K币 held in all: bought plus given. */
    public int getTotalKB() { return charge_kb + free_kb; }

    public String getCash_remain() { return cash_remain; }
    public void setCash_remain(String cash_remain) { this.cash_remain = cash_remain; }

    public String getPop_config() { return pop_config; }
    public void setPop_config(String pop_config) { this.pop_config = pop_config; }

    public String getLink_id() { return link_id; }
    public void setLink_id(String link_id) { this.link_id = link_id; }

    /**
     * The VIP-channel flag stays an int, so callers compare its value themselves.
     */
    public int getIs_vip_channel() { return is_vip_channel; }
    public void setIs_vip_channel(int is_vip_channel) { this.is_vip_channel = is_vip_channel; }

    /**
     * These accessors use camel-case names, while the fields keep their JSON names.
     */
    public boolean isFinishNewUserJob() { return is_finish_new_user_job; }
    public void setFinishNewUserJob(boolean finish) { this.is_finish_new_user_job = finish; }

    public int getNewUserMaxProgress() { return new_user_max_progress; }
    public void setNewUserMaxProgress(int seconds) { this.new_user_max_progress = seconds; }

    public boolean isFinishKbDailyJob() { return is_finish_kb_daily_job; }
    public void setFinishKbDailyJob(boolean finish) { this.is_finish_kb_daily_job = finish; }

    public int getKbDailyMaxProgress() { return kb_daily_max_progress; }
    public void setKbDailyMaxProgress(int seconds) { this.kb_daily_max_progress = seconds; }

    @Override
    public String toString() {
        // Prints only the id, mobile, VIP status and both K币 balances; no other field appears in
        // the text.
        return "UserBean(user_id=" + user_id + ", mobile=" + mobile + ", vip_status=" + vip_status
                + ", free_kb=" + free_kb + ", charge_kb=" + charge_kb + ")";
    }
}
