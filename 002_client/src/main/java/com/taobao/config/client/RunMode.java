package com.taobao.config.client;

import java.util.concurrent.TimeUnit;

import com.taobao.middleware.logger.Logger;

/**
 * CS端运行模式(NORMAL,FAILOVER).<br>
 * The file at {@link LocalConfigInfo#FAILOVER_TRIGGER_PATH} switches the client to FAILOVER
 * while it exists.
 */
public class RunMode {
    /** 正常运行模式 */
    public static final int NORMAL = 1;
    
    /** CS端与服务端建立连接后无法正常通信时启用的模式 */
    public static final int FAILOVER = 2;

    private static final Logger log = ConfigClientLogger.getLogger(RunMode.class);

    private static volatile int mode = NORMAL;

    /**
     * 判断当前运行模式是否为NORMAL
     */
    public static boolean isNormalMode(){
        return mode == NORMAL;
    }
    
    /**
     * 判断当前运行模式是否为FAILOVER
     */
    public static boolean isFailoverMode(){
        return mode == FAILOVER;
    }

    /**
     * Sets the mode from the trigger file now, and checks it again every second.
     */
    public static void checkRunMode() {
        new RunModeTask().run();
        ConfigClientTimerService.timer.scheduleWithFixedDelay(new RunModeTask(), 1, 1, TimeUnit.SECONDS);
    }

    static void switchMode(int newMode) {
        if (mode != newMode) {
            mode = newMode;
            log.warn("[RunMode] switched to " + (newMode == FAILOVER ? "FAILOVER" : "NORMAL"));
            EventDispatcher.fireEvent(new Events.RunModeChangeEvent());
        }
    }
}
