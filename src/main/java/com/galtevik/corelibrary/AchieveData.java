/*
 * Tracks one achievement's reveal, obtain and submit flags and sends them to the platform through
 * TCL. Obtaining marks the achievement, tries to reveal its chained child, then tries to submit
 * itself. Every flag change sets the static saveFlag, which all instances share.
 */
package com.galtevik.corelibrary;

public class AchieveData {
  public static boolean saveFlag;

  public String name;
  public AchieveData child;
  public boolean revealed;
  public boolean obtained;
  public boolean submitted;

  {
    child = null;
    revealed = false;
    obtained = false;
    submitted = false;
  }

  public AchieveData() {
  }

  public AchieveData(AchieveData child) {
    this.child = child;
  }

  public void obtain() {
    obtained = true;
    if (child != null) {
      child.attemptReveal();
    }
    attemptSubmit();
    saveFlag = true;
  }

  public void attemptSubmit() {
    // While another request has unlocking set, this is skipped and submitted stays false, so a
    // later call can retry.
    if (TCL.OS.isSignedIn() && !TCL.OS.unlocking && !submitted) {
      TCL.OS.unlocking = true;
      TCL.platformInterface.unlockAchievement(this);
      submitted = true;
      saveFlag = true;
    }
  }

  public void attemptReveal() {
    if (TCL.OS.isSignedIn() && !TCL.OS.unlocking && !revealed) {
      TCL.OS.unlocking = true;
      TCL.platformInterface.revealAchievement(this);
      revealed = true;
      saveFlag = true;
    }
  }

  public void attemptObtain() {
    if (!obtained && revealed) obtain();
  }

}
