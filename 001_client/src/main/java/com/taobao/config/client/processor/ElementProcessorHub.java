/*
 * Dispatches each incoming protocol element to a processor chosen by the element's concrete class.
 * Processors are built lazily by reflection from a naming convention. They are cached in a map
 * keyed by element class, so one instance is reused for every later element of that class. An
 * element with no matching processor is skipped after an error log.
 */
package com.taobao.config.client.processor;

import com.taobao.config.client.ConfigClientLogger;
import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;

import java.util.HashMap;
import java.util.Map;

import com.taobao.middleware.logger.Logger;

public class ElementProcessorHub {
    
    //##################
    //#### Logging ####
    //##################
    
    private static final Logger logger = ConfigClientLogger.getLogger(ElementProcessorHub.class);
    
    public void processMessage(final ProtocolElement input, final ProtocolPackage protocolPackage) {
        ProtocolElementProcessor processor = getMessageProcessor(input);
        
        // A null processor means no handler could be built, and the element is ignored.
        if(processor != null) {
            logger.debug("[Message] Processing " + input.getClass().getSimpleName());
            processor.process(input, protocolPackage);
        }

    }
    
    private ProtocolElementProcessor getMessageProcessor(ProtocolElement input) {
        ProtocolElementProcessor processor = messageProcessors.get(input.getClass());
        String className;
        
        if (processor != null) {
            return processor;
        }
        
        // Could not find cached processor for specific type.
        // Try creating it dynamically with reflection.
        className = getClass().getPackage().getName() + "." + input.getClass().getSimpleName() + "Processor";
        
        // The class name is this package plus the element's simple name plus "Processor"; for
        // example, a UserDataElement maps to UserDataElementProcessor in this package. The class
        // needs a no-argument constructor that newInstance can reach.
        try {
            Class<?> type = Class.forName(className);            
            Object processorObject = type.newInstance();
            
            if (processorObject instanceof ProtocolElementProcessor) {
                processor = (ProtocolElementProcessor)processorObject;
                // Only instances of ProtocolElementProcessor are cached; any other class found
                // under that name leaves the result null.
                messageProcessors.put(input.getClass(), processor);
            }
            
        } catch (Exception e) {
            logger.error("%s", "error create processor of type " + className + ", " + e.toString(), e);
        }
        
        // On failure nothing is cached, so the reflection lookup is tried again for every later
        // element of that class.
        return processor;
    }
    
    private final Map<Class<?>, ProtocolElementProcessor> messageProcessors = new HashMap<Class<?>, ProtocolElementProcessor>();
}
