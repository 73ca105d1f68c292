// Stand-in for the Xiaomi MiPush SDK (not served by the registry): the log sink the SDK writes to.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
