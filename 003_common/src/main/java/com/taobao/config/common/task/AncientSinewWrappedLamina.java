/*
 * Three-queue quiver: high and low arrows go to priority queues, normal and unprioritized ones to
 * a FIFO queue, and a shared counter tracks real arrows across all three. pick takes high first,
 * then normal, then low. When the counter is zero, consumers wait on the normal queue, so load
 * drops a shared placeholder arrow there to wake them.
 */
package com.taobao.config.common.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

class AncientSinewWrappedLamina implements Quiver{

    public boolean load(Arrow arrow) {
        // Only an arrow whose nock succeeds, meaning one still free, is queued; otherwise false is
        // returned and nothing is stored.
        if (!arrow.nock())
            return false;

        boolean result;
        if (arrow instanceof Prioritized){
            Priority priority = ((Prioritized)arrow).priority();
            try{
                // The comparison follows enum declaration order, not value: LOW gives a negative
                // result and goes to the low queue, HIGH a positive one.
                int comp = priority.compareTo(Priority.NORMAL); 
                if (comp == 0){
                    result = this.normalQueue.offer(arrow);
                } else if (comp < 0){
                    result = this.lowQueue.offer(arrow);
                    this.signalNotEmpty();
                } else {
                    result = this.highQueue.offer(arrow);
                    // The flag is raised after the offer, so a consumer that sees it does not poll
                    // before the arrow is in the queue.
                    this.highNotEmpty = true;
                    this.signalNotEmpty();
                }
            }catch(RuntimeException e){
                assert arrow.trash();
                throw e;
            }
        } else {
            result = this.normalQueue.offer(arrow);
        }
        
        if (result)
            this.count.incrementAndGet();
        
        return result;
    }

    private void signalNotEmpty() {
        // The placeholder is added only when the normal queue is empty, since a real arrow there
        // would already wake a waiting consumer.
        if (this.normalQueue.size() == 0) {
            // wake up a consumer waiting on the normal queue
            boolean offered = this.normalQueue.offer(dummyArrow);
            assert offered;
        }
    }


    public Arrow pick() throws InterruptedException {
        Arrow arrow;
        patrol:
        for( ; ; ){
            if (this.count.get() > 0){
                // try high
                if (this.highNotEmpty){
                    // The flag is cleared before the poll so that a load racing with this consumer
                    // can raise it again.
                    this.highNotEmpty = false;
                    arrow = this.highQueue.poll();
                    if (arrow != null){
                        // Raised again while more high arrows wait.
                        if (!this.highQueue.isEmpty())
                            this.highNotEmpty = true;
                        this.count.decrementAndGet();
                        return arrow;
                    }
                }
                // try normal
                do{
                    // Polls the normal queue up to 257 times, with i running from 256 down to 0,
                    // before falling through to the low queue.
                    for (int i = NUM_POLL_SPINS; (arrow = this.normalQueue.poll()) == null && i > 0; --i)
                            ;
                    if (arrow == null){
                        // try low
                        arrow = this.lowQueue.poll();
                        if (arrow != null){
                            this.count.decrementAndGet();
                            return arrow;
                        }else{
                            // The counter was positive but no queue yielded an arrow, so the whole
                            // check starts over.
                            continue patrol;
                        }
                    }
                }while( arrow == dummyArrow );
                
                this.count.decrementAndGet();
                return arrow;
            } else {
                // Waits up to 5000 ms; a timeout or the placeholder just loops back to recheck the
                // counter.
                arrow = this.normalQueue.poll(TASK_PATROL_INTERVAL, TimeUnit.MILLISECONDS);
                if (arrow != null && arrow != dummyArrow){
                    this.count.decrementAndGet();
                    return arrow;
                }
            }
        }
    }

    private final AtomicInteger count = new AtomicInteger(0);
    private final BlockingQueue<Arrow> highQueue = new PriorityBlockingQueue<Arrow>();
    private final BlockingQueue<Arrow> normalQueue = new LinkedBlockingQueue<Arrow>();
    private final BlockingQueue<Arrow> lowQueue = new PriorityBlockingQueue<Arrow>();
    
    private volatile boolean highNotEmpty = false;

    private static final long TASK_PATROL_INTERVAL = 5000;
    private static final Arrow dummyArrow = new DummyArrow();
    private static class DummyArrow implements Arrow{

        public boolean nock() {
            return false;
        }

        public boolean renock() {
            return false;
        }

        public boolean trash() {
            return false;
        }

        public void run() {
            throw new Error("DummyArrow should never run");
        }
        
    }

    private static final int NUM_POLL_SPINS = 256;
}
