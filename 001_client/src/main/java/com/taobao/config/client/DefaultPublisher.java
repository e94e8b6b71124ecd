/*
 * Publishes one serializable datum to the config servers and tracks whether the servers have
 * accepted its latest state. publish checks the value and doPublish stores it, advances the
 * revision and signals the worker. addPackage then fills an outgoing ProtocolPackage with the
 * registration request until registration is done, plus the data element at the current revision.
 * handleDataResult reads the server's reply and moves ackedRevision, and isDone and isSynchronized
 * compare it with revision. The data, revision and ackedRevision fields are shared across these
 * synchronized methods, and unregister reuses the same delivery path by disabling the publisher
 * and advancing the revision again.
 */
package com.taobao.config.client;

import com.taobao.config.client.bean.InstanceMetaData;
import com.taobao.config.client.exception.ExcEvent;
import com.taobao.config.client.exception.ExcEventDispatch;
import com.taobao.config.client.exception.ExcListener;
import com.taobao.config.client.exception.ExcRole;
import com.taobao.config.client.exception.ExcType;
import com.taobao.config.client.utils.StringUtils;
import com.taobao.config.common.ErrorType;
import com.taobao.config.common.Revision;
import com.taobao.config.common.protocol.AttributeElement;
import com.taobao.config.common.protocol.ProtocolPackage;
import com.taobao.config.common.protocol.PublisherDataElement;
import com.taobao.config.common.protocol.PublisherRegReqPacket;
import com.taobao.config.common.protocol.UserDataResultElement;
import com.taobao.middleware.logger.Logger;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

/**
 * 发布者默认实现
 */
public class DefaultPublisher<T extends Serializable> extends DefaultDataClient
    implements Publisher<T> {

    /**
     * 本地数据
     */
    private volatile Object                           data              = null;

    /**
     * 发布者发布最大修订版本
     */
    private volatile Revision                         revision          = initialRevision;

    /**
     * 已应答的修订版本
     */
    private Revision                                  ackedRevision     = initialRevision;
    /**
     * 注册请求
     */
    private final PublisherRegReqPacket               regRequest;

    /**
     * Set to false when a result reports an SPAS verification failure and to true when a publish
     * is acknowledged. isSpasVerifySuccess reads it without taking the lock.
     */
    private boolean                                   spasVerifySuccess = false;

    private static final Logger                       log               = ConfigClientLogger
                                                                            .getLogger(DefaultPublisher.class);

    /** 初始版本 */
    private static final Revision                     initialRevision   = new Revision(1L);

    DefaultPublisher(PublisherRegistration<T> registration) {
        super(registration);

        // 报错初始化过程中用到的属性
        registration.getLocalAttribute("!Center");
        registration.getLocalAttribute("!Server");

        // A publisher registered without a datum id gets a random UUID, so such publishers each
        // send a distinct datum id in their registration request.
        String datumId = registration.getDatumId();
        this.regRequest = new PublisherRegReqPacket(registration.getDataId(),
            registration.getClientId(), datumId != null ? datumId : UUID.randomUUID().toString());

        // Registration attributes are copied into the request packet once, here in the
        // constructor.
        for (Map.Entry<String, Serializable> entry : registration.getAllAttributes()) {
            regRequest.setAttribute(entry.getKey(), entry.getValue());
        }
        // Balanced by the decrement in unregister, which runs only when setDisable returns true.
        serverMgr.incrementPubCount();
    }

    /**
     * @see Publisher#publish(Object)
     */
    public void publish(T data) {

        if (null == data) {
            throw new IllegalArgumentException("cannot publish null");
        }
        if (isDisable()) {
            throw new IllegalStateException("Unregistered publisher cannot be reused.");
        }

        // Serializing into a stream that discards every byte checks the whole object graph up
        // front. A NotSerializableException or other IOException is rethrown unchecked, and
        // nothing is stored.
        try {
            new ObjectOutputStream(new OutputStream() {
                @Override
                public void write(int b) throws IOException {
                }
            }).writeObject(data);
        } catch (IOException e) {
            throw new RuntimeException("Not serializable datum", e);
        }

        // The length limit applies only to String data and counts chars. Other serializable types
        // are not size-checked here.
        if (data.getClass() == String.class) {
            String content = (String) data;
            if (content != null && content.length() > ConfigClientPerfCtrl.dataContentLengthMax) {
                throw new IllegalArgumentException("publisher content length bigger than "
                                                   + ConfigClientPerfCtrl.dataContentLengthMax
                                                   + " :" + content);
            }
        }
        doPublish(data);

    }

    /**
     * 本地保存数据
     * 
     * @param data 数据
     */
    private synchronized void doPublish(Object data) {
        // The data is stored first, then the shared conDataVersion counter and this publisher's
        // revision are advanced. The worker is signalled last, so anything it reads under this
        // lock already holds the new data and revision.
        this.data = data;
        getServerListManager().incrementConDataVersion();
        this.revision = revision.getUpdatedRevision();
        String dataId = getDataId();
        String publisherId = getClientId();
        // 输出日志
        if (null == data) {
            log.info("[Publish] " + dataId + " (rev." + revision + ", by " + publisherId + "): "
                     + "(NULL)");
        } else {
            log.info("[Publish] dataId=" + dataId + ", clientId=" + publisherId + ", datumId="
                     + this.registration.getDatumId() + ", tenant="
                     + this.registration.getTenant() + ", rev=" + revision.getRevision() + ", env="
                     + getEnv() + "conDataVer" + getServerListManager().getConDataVersion());

        }
        signalWorker();
    }

    /**
     * @see Publisher#unregister()
     */
    public synchronized void unregister() {

        // The body runs only when setDisable returns true. Advancing the revision leaves the
        // publisher out of sync again, so the removal is delivered like a new publish.
        if (super.setDisable()) {
            getServerListManager().incrementConDataVersion();
            this.revision = this.revision.getUpdatedRevision();
            serverMgr.decrementPubCount();
            signalWorker();
        }

    }

    /**
     * @see Publisher#revision()
     */
    public synchronized Revision revision() {

        return this.revision;
    }

    /**
     * 设置版本
     * 
     * @param revision
     */
    public synchronized void setRevision(Revision revision) {
        // Replaces the revision without touching ackedRevision, which changes what isDone and
        // isSynchronized report.
        this.revision = revision;
    }

    /**
     * @see Publisher#getRegistration()
     */
    public PublisherRegistration<T> getRegistration() {

        return (PublisherRegistration<T>) this.registration;
    }

    /**
     * @see Publisher#isDone()
     */
    public synchronized boolean isDone() {

        // Any later publish or unregister makes this false again until an ack for the new revision
        // arrives.
        return isRegistered() && this.ackedRevision.equals(this.revision);
    }

    @Override
    ServerListManager initServerManager() {
        // A non-blank "!Center" wins over "!Server". When both are blank, the default manager is
        // used. Every branch asks for the "pub" role.
        String server = (String) registration.getLocalAttribute("!Server");
        String center = (String) registration.getLocalAttribute("!Center");
        InstanceMetaData instanceMetaData = this.registration.getInstanceMetaData();
        if (StringUtils.isNotBlank(center)) {
            return ServerListManagerFactory.getServerListManager("!Center", center,
                "pub", instanceMetaData);
        } else if (StringUtils.isNotBlank(server)) {
            return ServerListManagerFactory.getServerListManager("!Server", server,
                "pub", instanceMetaData);
        }
        return ServerListManagerFactory.getDefaultServerListManager(
            "pub", instanceMetaData);
    }

    @Override
    synchronized boolean isSynchronized() {
        // True in two cases: the publisher is enabled, unregistered and never published (revision
        // still initial), or it is enabled, registered and fully acked. A disabled publisher is
        // never synchronized. For example, after one publish before registration, revision is no
        // longer initial, so this is false until delivery and ack.
        return isEnable() && !isRegistered() && this.revision.equals(initialRevision)
               || isEnable() && isRegistered() && this.revision.equals(ackedRevision);
    }

    @Override
    public synchronized void addPackage(ProtocolPackage pp) {
        // 已清理则不再发送
        if (this.cleanUpIfNecessary()) {
            return;
        }

        // 未注册,发送注册包
        if (!isRegistered()) {
            // The registration request is added to every package until the publisher counts as
            // registered.
            pp.addElement(this.regRequest);
            log.info("[Deliver] " + this.registration);
        }
        // Carries the counter that every publish and unregister increments on the shared server
        // list manager.
        pp.addElement(new AttributeElement("!conDataVersion", this.getServerListManager()
            .getConDataVersion()));
        // 数据元素
        String dataId = registration.getDataId();
        String publisherId = registration.getClientId();
        PublisherDataElement dataElement = new PublisherDataElement(dataId, publisherId,
            this.revision);

        // 如果不是删除动作,则设置数据
        if (!isDisable()) {
            dataElement.addData(Arrays.asList(this.data));
        }
        dataElement.needAck = true;

        pp.addElement(dataElement);
        log.info("[Deliver] data. dataId=" + dataId + ", clientId=" + publisherId + ", datumId="
                 + this.registration.getDatumId() + ",tenant="
                 + registration.getTenant() + ", rev=" + revision
                 + ", env=" + getEnv() + (isDisable() ? ", unregister" : ""));
    }

    /**
     * 设置发布者数据应答
     * 
     * @param userDataAck
     */
    public synchronized void handleDataResult(UserDataResultElement userDataAck) {

        String message = null;

        // Before registration?
        if (isNotRegistered()) {
            message = "[Publish-error] Received result of data not yet registered!";
            log.error("%s", message);
            return;
        }
        String dataId = getDataId();
        // For the wrong publisher?
        if (!userDataAck.dataId.equals(dataId)) {
            message = "[Publish-error] Data ID of received user data result does not match with"
                      + " the publisher! (" + userDataAck.dataId + " != " + dataId + ")";
            log.error("%s", message);
            return;
        }

        Revision revision = userDataAck.revision;

        // On an SPAS failure, ackedRevision still moves to the received revision. Other errors
        // leave it unchanged, call onServerDisconnected and fire an ExcEvent of type UKNOWN.
        if (null != userDataAck.error) {
            if (ErrorType.SPAS_VERIFY_FAILURE.getIdentifyCode().equals(
                userDataAck.error.getMessage())) {
                message = "[Publish or unregister error] spas-authentication-failed! dataId:"
                          + dataId + " group:"
                          + registration.getGroup() + " erorr:"
                          + userDataAck.error + " receivedRevision:" + revision + " tenant:"
                          + registration.getTenant();
                this.ackedRevision = revision;
                spasVerifySuccess = false;
                log.error("%s", message);
                ExcEventDispatch.fireEvent(new ExcEvent(
                    registration.getDataId(),
                    registration.getGroup(),
                    registration.getTenant(),
                    ExcType.PUB_PERMISSION, message));
            } else {
                message = "[Publish-error] Data " + dataId + "(" + revision + ") published by "
                          + getClientId() + " is refused with error: " + userDataAck.error;
                log.error("%s", message);
                onServerDisconnected();
                ExcEventDispatch.fireEvent(new ExcEvent(
                    registration.getDataId(),
                    registration.getGroup(),
                    registration.getTenant(), ExcType.UKNOWN, message));
            }
            return;
        } else {
            // Only acks between ackedRevision and the current revision are accepted. For example,
            // with acked at 3 and current at 5 (ordered by number), an ack for 6 or 2 is ignored.
            // An ack for 4 moves ackedRevision to 4, and isDone stays false.
            if (revision.isNewerThan(this.revision)) {
                message = "[Publish-error] " + dataId + ", recvRev." + revision + " > rev."
                          + this.revision;
                log.warn(message);
                return;
            } else if (revision.isOlderThan(this.ackedRevision)) {
                message = "[Publish-error] " + dataId + ", recvRev." + revision + " < ackRev."
                          + this.ackedRevision;
                log.warn(message);
                return;
            } else if (isDisable() && revision.equals(this.revision)) {
                // 删除成功
                PublisherRegistrar.remove(this);

                message = "[unregister-ok] dataId=" + dataId + ", clientId=" + getClientId()
                          + ",tenant="
                          + registration.getTenant() + ", env="
                          + getEnv();
                log.info(message);
            } else {
                // 发布成功
                spasVerifySuccess = true;
                message = "[Publish-ok] dataId=" + dataId + ", clientId=" + getClientId()
                          + ", datumId=" + this.registration.getDatumId() + ",tenant="
                          + registration.getTenant() + ", rev="
                          + revision + ", env=" + getEnv();
                log.info(message);
            }

            // Both accepted branches end here, so ackedRevision only ever moves within the range
            // checked above.
            this.ackedRevision = revision;
            return;

        }
    }

    /**
     * The environment comes from whichever server list manager initServerManager chose.
     */
    public String getEnv() {
        return this.getServerListManager().getEnv();

    }

    public boolean isSpasVerifySuccess() {
        return spasVerifySuccess;
    }

    public String toString() {
        StringBuilder buffer = new StringBuilder();

        buffer.append("Publisher (" + getClientId() + " for " + getDataId() + ")");
        buffer
            .append("Tenant:" + registration.getTenant());

        String group = registration.getGroup();

        // The group is omitted from the text when it is null.
        if (group != null) {
            buffer.append(" in group " + group);
        }

        buffer.append(" in env " + getEnv());
        return buffer.toString();
    }

    @Override
    public void addExcListener(ExcListener excListener) {
        // The listener is keyed by the same dataId, group and tenant that handleDataResult uses
        // when firing ExcEvents, under the PUB role.
        ExcEventDispatch.addListener(getRegistration().getDataId(), getRegistration().getGroup(),
            getRegistration().getTenant(), ExcRole.PUB, excListener);

    }

}
