package com.sysavio.cms.portal.content.client.util;

import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ImageWidget;

public class StatusImageEditor {

  private StatusImageEditor() {
   }

  private static I18nTitleViewMessages messages = new I18nTitleViewMessages();

  // Display the reason the distribution failed, but for a known status detail code,
  // display a translated message instead.
  public static void setDistributionFailureReason(ImageWidget widget, int statusDetail, String failureReason) {
    // Codes 3, 4 and 5 get translated tooltips. Code 0 leaves the tooltip as it is. Any other code
    // shows the raw failure reason, which may be untranslated or null.
    switch (statusDetail) {
		case 0:  // completed successfully, no need to set message
		             break;
		case 3:  //  content distribution dependency timeout, 
		             widget.setTitle(messages.distDependencyTimeout());
		             break;
		case 4:  //  content distribution timeout, 
		             widget.setTitle(messages.distributionTimeout());
		             break;
		case 5:  //  distributionSystemCrashed
		        widget.setTitle(messages.distSystemCrash());
		        break;
		default: //  distributionFailedGeneral
			     widget.setTitle(failureReason);	  
	   }
  }

}
