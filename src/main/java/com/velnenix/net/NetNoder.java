/*
 * Queues outgoing requests and drains them on a single pool thread per NetNoder, which passes each
 * one to NetWorker.sends. addNode fills a recycled node, enqueues it and makes sure a Connector is
 * running; REF holds the one running Connector, and compare-and-set keeps a second one from
 * starting. Nodes go back to a static pool of 12 after sending. Separately, static login-reply
 * bookkeeping in replies, cancel and sleep lets a thread wait for a reply without missing one that
 * arrived first.
 */
package com.velnenix.net;

import com.velnenix.service.PoolService;

import java.io.File;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 网络发送队列管理器
 */

public class NetNoder { //网络发送队列管理器
    private final AtomicInteger count = new AtomicInteger(0); //发送队列计数器
    private final NetWorker worker; //网络发送线程
    private final BlockingQueue<NetNode> sendQueue = new LinkedBlockingQueue<NetNode>(); //发送队列

    private final AtomicReference<Connector> REF = new AtomicReference<Connector>(); //当前运行的发送线程

    /**
     * Shared by all NetNoder instances; offer drops nodes once 12 are pooled, and getNode makes
     * new ones when the pool is empty.
     */
    private static final BlockingQueue<NetNode> freeQueue = new LinkedBlockingQueue<NetNode>(12); //发送空闲结点队列缓存
    private static Object obj = new Object();
    /**
     * Guarded by obj and only ever incremented, so callers compare it against a value they read
     * earlier.
     */
    private static int replies; //收到的登录应答数, 应答先于等待到达时不再等待

    private static NetNode getNode() { //获取队列结点，优先从空闲队列中取
        NetNode node = freeQueue.poll();
        if (node == null) {
            return new NetNode();
        }
        return node;
    }

    public static void cancel(final int x) {
        // Only codes 1200 through 1209 count as login replies; any other code is ignored.
        if (isLogin(x)) {
            synchronized (obj) {
                replies++;
                obj.notifyAll();
            }
        }
    }

    public static boolean isLogin(final int x) {
        return x <= 1209 && x >= 1200;
    }

    public static int replies() {
        synchronized (obj) {
            return replies;
        }
    }

    /**
     * Read replies() first and pass that value as seen: if a login reply arrived in between, the
     * count differs and the wait is skipped. Otherwise it waits up to x milliseconds or until
     * cancel notifies. Interrupts are printed and swallowed.
     */
    public void sleep(int x, int seen) {
        synchronized (obj) {
            try {
                if (replies == seen) obj.wait(x);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public int getCount() {
        // Returns the next value, starting at 1, counted per NetNoder instance.
        return count.incrementAndGet();
    }

    public NetNoder(NetWorker worker) {
        this.worker = worker;
    }

    /**
     * 添加发送队列结点
     * @param cls 消息唯一标识
     * @param path 请求路径
     * @param body 数据参数结点
     * @param map 包含文件的参数
     * @param file 上传文件
     */
    public void addNode(int cls,final String path,
                        final String body,
                        Map<String, Object> map, final File file) { //添加发送队列结点
        NetNode node = getNode(); //获取空闲结点队列缓存
        node.cls = cls;
        node.header = path;
        node.body = body;
        node.file = file;
        node.map = map;
        // The node is enqueued before the worker is checked, so a Connector that is just releasing
        // REF still sees a non-empty queue, or startupWorker sees REF as null and starts a new
        // one.
        sendQueue.add(node);
        startupWorker(); //启动网络发送线程
    }

    private NetNode poll(final long timeout) throws InterruptedException {
        // Tries a non-blocking poll first and waits up to timeout only when the queue is empty;
        // returns null on timeout.
        NetNode node = sendQueue.poll();
        if (node == null) {
            node = sendQueue.poll(timeout, TimeUnit.MILLISECONDS);
        }
        return node;
    }

    private void send(final NetNode node) {
        try {
            worker.sends(node.cls, node.header, node.body, node.map, node.file);
        } finally {
            // The node is cleared and recycled even if sends throws, so the exception reaches
            // Connector without losing the node.
            node.clear();
            freeQueue.offer(node); //消息结点首先加入空闲队列
        }
    }

    private void startupWorker() { //启动网络发送线程
        Connector connector = REF.get();
        if (connector == null) {
            Connector newConnector = new Connector();
            // Only the winner of the compare-and-set submits its Connector; a losing Connector
            // object is simply dropped.
            if (REF.compareAndSet(null, newConnector)) { //线程启动一次
                PoolService.getService().execute(newConnector);
            }
        }
        wakeup();
    }

    private void wakeup() {
        synchronized (this) { //唤醒等待线程
            notifyAll(); //唤醒所有等待线程
        }
    }

    private static class NetNode {
        private int cls;
        private String header;
        private String body;
        private File file;
        private Map<String, Object> map;

        public void clear() { //消息结点数据清空
            this.cls = 0;
            this.header = null;
            this.body = null;
            this.file = null;
            this.map = null;
        }
    }

    private class Connector implements Runnable {
        @Override
        public void run() { //阻塞方式，获取已缓存网络消息，只要消息队列中存在消息，就会一直发送
            assert REF.get() == this;

            for (;;) {
                try {
                    do {
                        // Polls with a one-second timeout; each node found is sent and the loop
                        // polls again straight away.
                        NetNode node = poll(1000);
                        if (node != null) {
                            send(node);
                            continue;
                        }

                        // When idle, worker.sends(0) is called; a false result releases REF. The
                        // queue is then rechecked: a node added after the release either gets this
                        // Connector back through compare-and-set, or is left for a Connector that
                        // addNode started.
                        if (!worker.sends(0)) { //发送失败，释放发送线程
                            REF.set(null);
                            if (sendQueue.isEmpty()) {
                                assert REF.get() != this;
                                break;
                            }
                            else {
                                if (!REF.compareAndSet(null, this)) { //不成功，其它线程会启动
                                    assert REF.get() != this;
                                    break;
                                }
                                else {
                                    assert REF.get() == this;
                                }
                            }
                        }
                    } while (true);
                    // Leaves the outer loop once the inner loop breaks; a Throwable skips this
                    // line and restarts polling with REF still claimed.
                    break;
                } catch (Throwable t) {
                    t.printStackTrace();
                }

            }
        }
    }
}
