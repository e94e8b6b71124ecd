/*
 * getNewInstanceId throws a RuntimeException naming the class and its loader, so no id is handed
 * out for any producerDataId, null included.
 */
package com.taobao.config.client;

class InstanceIdKeeper {

    public int getNewInstanceId(String producerDataId) {
        throw new RuntimeException(
                "com.taobao.config.client.InstanceIdKeeper was loaded by "
                        + InstanceIdKeeper.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

}
