package com.taobao.config.client;

import com.taobao.config.client.tools.CheckService;

/**
 * The static block runs once per class loader. The logger comes first so the later steps can log.
 */
public class Initialization {
  static {
    // initialize the logger first
    ConfigClientLogger.getLogger(Initialization.class);

    // check jar conflict
    CheckService.checkJarConflict();

    // check initial environment
    EnvironmentProbe.probe();

    // determine the run mode
    RunMode.checkRunMode();

    // dump the service status to its log from time to time
    DumpServiceStatus.getInstance().start();
  }
}
