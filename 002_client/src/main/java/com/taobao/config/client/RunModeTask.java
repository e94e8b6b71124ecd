/*
 * Sets the run mode to FAILOVER while the failover trigger file exists, NORMAL otherwise.
 */
package com.taobao.config.client;

import java.io.File;

/**
 * 检查模式,模式切换.<br>
 * 
 */
final class RunModeTask implements Runnable {
    @Override
    public void run() {
        RunMode.switchMode(new File(LocalConfigInfo.FAILOVER_TRIGGER_PATH).exists() ? RunMode.FAILOVER : RunMode.NORMAL);
    }
}
