package com.taobao.config.client;

import com.taobao.config.client.bean.ObserverData;
import com.taobao.config.common.Revision;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Serializable, but every constructor throws, so no instance exists here to serialize or pass
 * between threads.
 */
class RevisedData implements Serializable {

    /**
     * Always throws, so neither data nor snapshot is kept.
     */
    public RevisedData(List<Object> data, Revision snapshot) {
        throw new RuntimeException(
            "com.taobao.config.client.RevisedData was loaded by "
                    + RevisedData.class.getClassLoader()
                    + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }
    
    /**
     * Always throws, even though data, snapshot and instGroups are all supplied.
     */
    public RevisedData(List<Object> data, Revision snapshot, Map<String, List<ObserverData>> instGroups) {
        throw new RuntimeException(
            "com.taobao.config.client.RevisedData was loaded by "
                    + RevisedData.class.getClassLoader()
                    + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }
    
    /**
     * Note the argument order: snapshot first, then the groups map, which differs from the other
     * two constructors; it also always throws.
     */
    public RevisedData(Revision snapshot, Map<String, List<ObserverData>> dataGroups ) {
        throw new RuntimeException(
            "com.taobao.config.client.RevisedData was loaded by "
                    + RevisedData.class.getClassLoader()
                    + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }
    

    /**
     * Getter method for property <tt>data</tt>.
     * 
     * @return property value of data
     */
    public List<Object> getData() {
        // Always throws instead of returning the data list.
        throw new RuntimeException(
            "com.taobao.config.client.RevisedData was loaded by "
                    + RevisedData.class.getClassLoader()
                    + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }
    
    /**
     * Getter method for property <tt>observerDataGroups</tt>.
     * 
     * @return property value of observerDataGroups
     */
    public Map<String, List<ObserverData>> getObserverDataGroups() {
        // Always throws instead of returning the grouped observer data.
        throw new RuntimeException(
            "com.taobao.config.client.RevisedData was loaded by "
                    + RevisedData.class.getClassLoader()
                    + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * Getter method for property <tt>revision</tt>.
     * 
     * @return property value of revision
     */
    public Revision getRevision() {
        // Always throws instead of returning the revision.
        throw new RuntimeException(
            "com.taobao.config.client.RevisedData was loaded by "
                    + RevisedData.class.getClassLoader()
                    + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Always throws, so printing an instance fails.
        throw new RuntimeException(
            "com.taobao.config.client.RevisedData was loaded by "
                    + RevisedData.class.getClassLoader()
                    + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }
}
