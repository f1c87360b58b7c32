/*
 * Read-only JSON holder for one numbered version of a form type: its form definition data as a
 * string, whether a PDF form exists, and its attached binaries.
 */
package com.lanbedex.dm.framework.json;

import java.util.List;

public class JSONFormTypeVersion {

  private String formTypeData;
  private boolean pdfFormAvailable;
  private int formTypeVersionNumber;
  private List<JSONFormTypeBinary> formBinaries;

  public String getFormTypeData() {
    return formTypeData;
  }

  public int getFormTypeVersionNumber() {
    return formTypeVersionNumber;
  }

  public boolean isPdfFormAvailable() {
    return pdfFormAvailable;
  }

  public List<JSONFormTypeBinary> getFormBinaries() {
    return formBinaries;
  }

}
