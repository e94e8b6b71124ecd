/*
 * Stand-in for the remoting library (com.taobao.remoting), which no public registry serves:
 * one TCP connection carrying Hessian 2 objects, serialized with the project's own codecs
 * ProtocolPacketCodec and SwizzleCodec. Each frame is: int length, byte kind, long id, Hessian
 * bytes. Both the client side and the stand-in server use it.
 */
package com.taobao.remoting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import com.caucho.hessian.io.Hessian2Input;
import com.caucho.hessian.io.Hessian2Output;
import com.caucho.hessian.io.SerializerFactory;
import com.taobao.config.common.protocol.ProtocolPacketCodec;
import com.taobao.config.common.protocol.SwizzleCodec;

public class Channel implements Client, Connection {

    private static final byte REQUEST = 0, RESPONSE = 1;

    static final SerializerFactory FACTORY = new SerializerFactory();
    static {
        FACTORY.addFactory(new ProtocolPacketCodec());
        FACTORY.addFactory(new SwizzleCodec());
    }

    private final Socket                                socket;
    private final DataInputStream                       in;
    private final DataOutputStream                      out;
    private final List<IOEventListener>                 listeners;
    private final Map<Class<?>, RequestProcessor<?>>    processors;
    private final long                                  timeout;
    private final AtomicLong                            ids     = new AtomicLong();
    private final Map<Long, BlockingQueue<Object[]>> pending = new ConcurrentHashMap<Long, BlockingQueue<Object[]>>();
    private final AtomicBoolean                         closed  = new AtomicBoolean();

    public Channel(Socket socket, List<IOEventListener> listeners,
                   Map<Class<?>, RequestProcessor<?>> processors, long timeout) throws IOException {
        this.socket = socket;
        socket.setTcpNoDelay(true);
        this.in = new DataInputStream(socket.getInputStream());
        this.out = new DataOutputStream(socket.getOutputStream());
        this.listeners = listeners == null ? Collections.<IOEventListener> emptyList() : listeners;
        this.processors = processors == null ? Collections.<Class<?>, RequestProcessor<?>> emptyMap() : processors;
        this.timeout = timeout;
    }

    /** Tells the listeners the connection is open and starts reading. */
    public Channel start() {
        for (IOEventListener l : listeners) {
            if (l instanceof IOEventListener.ConnectionLifecycleListener) {
                ((IOEventListener.ConnectionLifecycleListener) l).connectionOpened(this);
            }
        }
        Thread reader = new Thread(new Runnable() {
            public void run() {
                read();
            }
        }, "remoting-read-" + getRemoteAddress() + ":" + getRemotePort());
        reader.setDaemon(true);
        reader.start();
        return this;
    }

    public Object invokeWithSync(Object request, Object options) throws RemotingException, InterruptedException {
        if (!isConnected()) {
            throw new RemotingException("connection closed: " + this);
        }
        long id = ids.incrementAndGet();
        BlockingQueue<Object[]> reply = new ArrayBlockingQueue<Object[]>(1);
        pending.put(id, reply);
        try {
            send(REQUEST, id, request);
            Object[] answer = reply.poll(timeout, TimeUnit.MILLISECONDS);
            if (answer == null) {
                throw new RemotingException("no reply within " + timeout + " ms from " + this);
            }
            if (answer[0] instanceof RemotingException) {
                throw (RemotingException) answer[0];
            }
            return answer[0];
        } catch (IOException e) {
            throw new RemotingException("send failed on " + this, e);
        } finally {
            pending.remove(id);
        }
    }

    private void send(byte kind, long id, Object payload) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Hessian2Output h = new Hessian2Output(bytes);
        h.setSerializerFactory(FACTORY);
        h.writeObject(payload);
        h.close();
        synchronized (out) {
            out.writeInt(bytes.size());
            out.writeByte(kind);
            out.writeLong(id);
            bytes.writeTo(out);
            out.flush();
        }
    }

    private void read() {
        try {
            while (true) {
                int length = in.readInt();
                byte kind = in.readByte();
                long id = in.readLong();
                byte[] bytes = new byte[length];
                in.readFully(bytes);
                Hessian2Input h = new Hessian2Input(new ByteArrayInputStream(bytes));
                h.setSerializerFactory(FACTORY);
                Object payload = h.readObject();
                if (kind == RESPONSE) {
                    BlockingQueue<Object[]> reply = pending.get(id);
                    if (reply != null) {
                        reply.offer(new Object[] { payload });
                    }
                } else {
                    dispatch(id, payload);
                }
            }
        } catch (IOException e) {
            // the peer closed or dropped the connection
        } finally {
            destroy();
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void dispatch(final long id, final Object request) {
        final RequestProcessor processor = request == null ? null : processors.get(request.getClass());
        final RequestProcessor.AppResponseOutput output = new RequestProcessor.AppResponseOutput() {
            public void write(Object response) {
                try {
                    send(RESPONSE, id, response);
                } catch (IOException e) {
                    destroy();
                }
            }
        };
        if (processor == null) {
            output.write(null);
            return;
        }
        Runnable handle = new Runnable() {
            public void run() {
                processor.handleRequest(request, output);
            }
        };
        Executor executor = processor.getExecutor();
        if (executor == null) {
            handle.run();
            return;
        }
        try {
            executor.execute(handle);
        } catch (RejectedExecutionException e) {
            processor.onRejectedExecutionException(request, output);
        }
    }

    public boolean isConnected() {
        return !closed.get();
    }

    /** Closes the socket once; pending calls fail and the listeners hear connectionClosed. */
    public void destroy() {
        if (!closed.compareAndSet(false, true)) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
        for (BlockingQueue<Object[]> reply : pending.values()) {
            reply.offer(new Object[] { new RemotingException("connection closed: " + this) });
        }
        for (IOEventListener l : listeners) {
            if (l instanceof IOEventListener.ConnectionLifecycleListener) {
                ((IOEventListener.ConnectionLifecycleListener) l).connectionClosed(this);
            }
        }
    }

    public Connection getConnection() {
        return this;
    }

    public Client getClient() {
        return this;
    }

    public String getLocalAddress() {
        return socket.getLocalAddress().getHostAddress();
    }

    public int getLocalPort() {
        return socket.getLocalPort();
    }

    public String getRemoteAddress() {
        return socket.getInetAddress().getHostAddress();
    }

    public int getRemotePort() {
        return socket.getPort();
    }

    @Override
    public String toString() {
        return getLocalAddress() + ":" + getLocalPort() + "->" + getRemoteAddress() + ":" + getRemotePort();
    }
}
