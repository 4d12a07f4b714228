/*
 * Remembers message ids with their first-seen time so repeats are detected, and bounds the map by
 * purging old entries once it reaches currSize. isMsgFilterEd records new keys and may run clear2,
 * which sweeps by age until currDelCount entries are gone. Cleans that come too close together
 * grow the limit through isDilatation and dilatation. The map and the volatile counters are shared
 * by callers on any thread.
 */
package com.dj.health.tools.im;

import com.dj.drawbill.utils.CLog;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息去重过滤
 * 记录消息id及其到达时间，数量达到阈值时按过期时间逐级清理，
 * 短时间内频繁清理时进行扩容
 */
public class MsgFilterModel implements IMsgFilterModel {

    private static final String tag = "MsgFilterModel";

    /**
     * 最小过期时间
     */
    private static final int MIN_OVERDUE_TIME = 1000 * 60 * 2;
    /**
     * 基数超时时间,默认2分钟
     */
    private static final int D_OVERDUE_TIME = 1000 * 60 * 2;
    /**
     * 最大过期时间，默认8分钟
     */
    private static final int MAX_OVERDUE_TIME = D_OVERDUE_TIME * 4;
    /**
     * 增长单位数
     */
    private static final int DILATATION_SIZE = 10000;
    /**
     * 最大容量数
     */
    private static final int MAX_SIZE = 100000;
    /**
     * 两次清除的时间间隔阀值，默认5分钟
     */
    private static final int MIN_CLEAR_TIME = 1000 * 60 * 5;
    /**
     * 默认清楚次数,超过则扩容
     */
    private static final int MIN_CLEAR_COUNT = 3;

    private Map<String, Long> mFilterMap = new ConcurrentHashMap<>();

    private volatile int currSize = 50000;

    /**
     * DEL_COEFFICIENT is a compile-time constant, so it can be used before its declaration: 50000
     * × 0.4 = 20000 removals per clean.
     */
    private volatile int currDelCount = (int) (currSize * DEL_COEFFICIENT);//默认清0.4系数

    private volatile long lastClearTime;//上一次清除时间

    private volatile boolean isClear;//并发控制

    private volatile int lastClearTimeCount;//间隔不超过5分钟的清除次数

    private static final float DEL_COEFFICIENT = 0.4f; //清除比例系数


    /**
     * 查询是否已经存在
     *
     * @param key 消息id
     * @return true已存在，false不存在
     */
    public boolean isMsgFilterEd(String key) {
        if (mFilterMap.get(key) == null) {
            mFilterMap.put(key, System.currentTimeMillis());
            // isClear keeps other callers from starting a second clean while one runs.
            // lastClearTime is stamped after the clean so isDilatation can measure the gap to the
            // next one.
            if (mFilterMap.size() >= currSize && !isClear) {
                isClear = true;
                clear2();
                if (isDilatation()) {
                    dilatation();
                }
                lastClearTime = System.currentTimeMillis();
                isClear = false;
            }
            //不存在
            return false;
        }
        //存在
        return true;
    }

    /**
     * 清除超过最大过期时间的消息
     */
    public void clearOverdueMsg() {
        long currTime = System.currentTimeMillis();
        for (Map.Entry<String, Long> entry : mFilterMap.entrySet()) {
            if (currTime - entry.getValue() > MAX_OVERDUE_TIME) {
                //过期了
                mFilterMap.remove(entry.getKey());
            }
        }
    }

    /**
     * 从最大过期时间开始逐级递减，清除过期消息，直到达到清除数量
     */
    private void clear2() {
        int i = 0;//已清除数量
        long startTime = System.currentTimeMillis();
        // Passes use thresholds of 8, 6 and 4 minutes and stop before 2, so entries younger than 4
        // minutes are never swept here; the count i carries across passes. If fewer than
        // currDelCount entries are old enough, the map stays at the limit and the next new id runs
        // another clean.
        for (int overdueTime = MAX_OVERDUE_TIME; i < currDelCount && overdueTime > MIN_OVERDUE_TIME; overdueTime = overdueTime - D_OVERDUE_TIME) {
            i = clearExpired(i, overdueTime);
        }
        CLog.e(tag, "清理20000条消息花费了：" + testDate(startTime));
    }

    /**
     * Formats the time elapsed since time, e.g. 61500 ms gives 1分钟1秒500毫秒; anything over one hour
     * falls to the last branch.
     */
    public static String testDate(long time) {
        long usetime = System.currentTimeMillis() - time; //获取程序使用时间
        if (usetime < 1000) { //如果使用时间小于1秒
            return usetime + "毫秒";
        } else if (usetime > 1000 && usetime <= 60000) { //如果使用时间大于1秒小于1分钟
            long second = usetime / 1000; //获取使用时间的秒数
            long msecond = usetime % 1000;
            return second + "秒" + msecond + "毫秒";
        } else if (usetime > 60000 && usetime <= 60000 * 60) {//如果使用时间大于1分钟小于1小时
            long minute = usetime / 60000; //获取使用时间的分钟数
            long second = (usetime % 60000) / 1000;
            long msecond = (usetime % 60000) % 1000;
            return minute + "分钟" + second + "秒" + msecond + "毫秒";
        } else {
            return "0毫秒";
        }
    }


    /**
     * 过期执行函数
     *
     * @param i           当前已经清除的数量
     * @param overdueTime 当前清除时间基数
     * @return 清除后的数量
     */
    private int clearExpired(int i, long overdueTime) {
        Iterator it = mFilterMap.entrySet().iterator();
        while (it.hasNext() && i < currDelCount) {
            Map.Entry<String, Long> entry = (Map.Entry) it.next();
            Long start = entry.getValue();
            if (System.currentTimeMillis() - start > overdueTime) {
                //过期了
                it.remove();
                i++;
            }
        }
        return i;
    }


    /**
     * 普通扩容
     */
    private void dilatation() {
        // From 50000 the limit reaches 100000 after five expansions; currDelCount follows it, e.g.
        // 60000 gives 24000.
        if (currSize >= MAX_SIZE) {
            return;
        }
        currSize += DILATATION_SIZE;
        currDelCount = (int) (currSize * DEL_COEFFICIENT);
    }

    /**
     * 是否要继续扩容
     *
     * @return
     */
    private boolean isDilatation() {
        // lastClearTime starts at 0, so the first clean is never counted. Each later clean within
        // 5 minutes of the previous one adds one, and the clean that finds the count at 3 resets
        // it and triggers expansion.
        if (lastClearTimeCount >= MIN_CLEAR_COUNT) {
            lastClearTimeCount = 0;
            return true;
        } else {
            if (System.currentTimeMillis() - lastClearTime <= MIN_CLEAR_TIME) {
                lastClearTimeCount++;
            }
        }
        return false;
    }
}
