package com.lanbedex.dm.framework.views;

import android.app.Activity;

import com.lanbedex.dm.framework.interfaces.AudioRecordEvent;

/**
 * Interface for displaying and recording audio.
 */
public interface AudioRecorder {

  /**
   * Duration shared by implementations for show and hide animations. Its unit is not stated here.
   */
  public static final int ANIMATION_DURATION = 500;

  void show();

  void hide();

  boolean isVisible();

  /**
   * Sets the views needed in the audio panel.
   *
   * @param activity           the activity
   * @param callback           the listener for recording events
   * @param fileDirectoryPath  the directory path for the audio file
   */
  void setViews(Activity activity, AudioRecordEvent callback, String fileDirectoryPath);

  /** Starts recording the time. */
  void startTimer();

  /** Stops recording the time. */
  void stopTimer();

  /**
   * Gets the time that has elapsed.
   *
   * @return the elapsed time
   */
  int getElapsedTime();

  /**
   * Gets a flag showing if this container is expanded.
   *
   * @return <code>true</code> if expanded, <code>false</code> otherwise
   */
  boolean isExpanded();

}
