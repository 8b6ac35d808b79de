/*
 * Hands out ad types and ad unit ids in the order that remote config lists them, and picks a retry
 * delay from a shared retry counter. nextAdType keeps returning the same current type until
 * clearCurrentType or incrementRetry clears it. Only then does it poll both queues again,
 * refilling them from RemoteConfig once the type queue runs dry. resetRetryCount returns the delay
 * to its shortest step. The singleton's fields are public and have no locking beyond creation.
 */
package unnamed;

import com.zenmedor.common.enums.AdType;
import com.zenmedor.iaasdk.utils.LogUtil;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

public class AdQueueManager {
          /**
           * Lazily created by getInstance, which locks on AdShowManager's class object, not on
           * this class.
           */
          public static AdQueueManager instance;
          public Queue<AdType> adTypeQueue;
          public Queue<String> adIdQueue;
          public AdType currentType;
          public String currentId;
          /**
           * Raised by incrementRetry and zeroed by resetRetryCount; getRetryDelay reads it.
           */
          public int retryCount;

          public AdQueueManager() {
                    adTypeQueue = new LinkedList<>();
                    adIdQueue = new LinkedList<>();
                    currentType = null;
                    currentId = null;
                    retryCount = 0;
          }

          public static AdQueueManager getInstance() {
                    if (instance == null) {
                              synchronized (AdShowManager.class) {
                                        if (instance == null) {
                                                  instance = new AdQueueManager();
                                        }
                              }
                    }
                    return instance;
          }

          /**
           * With backoff on, the delay doubles every two retries up to a cap: count 3 gives 4000
           * and count 9 gives 16000. With backoff off, count 3 gives 10000.
           */
          public long getRetryDelay() {
                    if (RemoteConfig.backoffEnabled) {
                              if (retryCount <= 2) return 2000;
                              else if (retryCount <= 4) return 4000;
                              else if (retryCount <= 6) return 8000;
                              else return 16000;
                    } else {
                              if (retryCount <= 2) return 5000;
                              else return 10000;
                    }
          }

          /**
           * Clearing the current type makes the next nextAdType call poll a fresh type instead of
           * repeating the one that failed.
           */
          public void incrementRetry() {
                    retryCount++;
                    clearCurrentType();
          }

          public final void fillQueues() {
                    LogUtil.SDKLog("AdManager", Arrays.toString(RemoteConfig.adTypeOrder));
                    // adTypeOrder is read without a null check, unlike adIdOrder below.
                    for (String orderStr : RemoteConfig.adTypeOrder) {
                              // Any entry other than "R", "I" or "N" falls back to INTER, so the
                              // order {"R","X","N"} queues REWARD, INTER, NATIVE.
                              AdType type = AdType.INTER;
                              if ("R".equals(orderStr)) {
                                        type = AdType.REWARD;
                              } else if ("I".equals(orderStr)) {
                                        type = AdType.INTER;
                              } else if ("N".equals(orderStr)) {
                                        type = AdType.NATIVE;
                              }
                              adTypeQueue.offer(type);
                    }
                    // When there is no id order, the id queue stays empty and currentId comes back
                    // null.
                    if (RemoteConfig.adIdOrder != null) {
                              for (String id : RemoteConfig.adIdOrder) {
                                        adIdQueue.offer(id);
                              }
                    }
          }

          public void clearCurrentType() {
                    currentType = null;
          }

          public AdType nextAdType() {
                    if (currentType != null) {
                              return currentType;
                    }
                    AdType type = adTypeQueue.poll();
                    // The id is polled together with the type, so ids pair with types by position.
                    currentId = adIdQueue.poll();
                    if (type == null) {
                              fillQueues();
                              // If the refilled order is empty, currentType stays null and null is
                              // returned.
                              currentType = adTypeQueue.poll();
                              currentId = adIdQueue.poll();
                    } else {
                              currentType = type;
                    }
                    return currentType;
          }

          public void resetRetryCount() {
                    retryCount = 0;
          }
}
