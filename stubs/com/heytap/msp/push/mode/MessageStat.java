// Stand-in for the OPPO/Heytap push SDK (not served by the registry): one message statistic event,
// sent to the push service as JSON.
package com.heytap.msp.push.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageStat {
    private final int messageType;
    private final String appPackage;
    private final String globalId;
    private final String taskID;
    private final String eventId;
    private final String property;
    private final String statisticsExtra;
    private final String dataExtra;
    private final long eventTime;

    public MessageStat(String appPackage, String eventId) {
        this(0, appPackage, null, null, eventId, null, null, null);
    }

    public MessageStat(int messageType, String appPackage, String globalId, String taskID, String eventId,
                       String property, String statisticsExtra, String dataExtra) {
        this.messageType = messageType;
        this.appPackage = appPackage;
        this.globalId = globalId;
        this.taskID = taskID;
        this.eventId = eventId;
        this.property = property;
        this.statisticsExtra = statisticsExtra;
        this.dataExtra = dataExtra;
        this.eventTime = System.currentTimeMillis();
    }

    public String toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("messageType", messageType);
            json.put("appPackage", appPackage);
            json.putOpt("globalID", globalId);
            json.putOpt("taskID", taskID);
            json.putOpt("eventID", eventId);
            json.putOpt("property", property);
            json.putOpt("statistics_extra", statisticsExtra);
            json.putOpt("data_extra", dataExtra);
            json.put("eventTime", eventTime);
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}
