package com.lanbedex.dm.framework.utils;

/**
 * Listener for progress events.
 */
public interface ProgressListenerUtil {

  /**
   * Reports completion as a percentage alongside the total size in bytes.
   */
  void onProgressEvent(final long percentageComplete, final long totalBytes);

}
