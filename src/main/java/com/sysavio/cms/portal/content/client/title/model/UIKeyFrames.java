/*
 * Carries key-frame data for a title over GWT RPC: image URIs, a frames-per-second value held as
 * text, and a frame count. createCopy yields an instance whose URI list is separate from the
 * source's.
 */
package com.sysavio.cms.portal.content.client.title.model;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

public class UIKeyFrames implements IsSerializable, ICopyable {
	List<String> keyframesImageURIs = new ArrayList<String>();
	String framesPerSecond;
	int totalNumberKeyFrames;

	@Override
	public ICopyable createCopy() {
		UIKeyFrames kf = new UIKeyFrames();
		kf.setFramesPerSecond(framesPerSecond);
		kf.setTotalNumberKeyFrames(totalNumberKeyFrames);
		// The copy's own initializer list is filled in the same order, so adding to one list never
		// changes the other; the String URIs are shared, which is harmless since Strings are
		// immutable.
		for (String fileURI : keyframesImageURIs) {
			kf.getKeyframesImageURIs().add(fileURI);
		}
		return kf;
	}

	public int getTotalNumberKeyFrames() {
		return totalNumberKeyFrames;
	}

	public void setTotalNumberKeyFrames(int totalNumberKeyFrames) {
		this.totalNumberKeyFrames = totalNumberKeyFrames;
	}

	public List<String> getKeyframesImageURIs() {
		return keyframesImageURIs;
	}

	public void setKeyframesImageURIs(List<String> keyframesImageURIs) {
		this.keyframesImageURIs = keyframesImageURIs;
	}

	public String getFramesPerSecond() {
		return framesPerSecond;
	}

	public void setFramesPerSecond(String framesPerSecond) {
		this.framesPerSecond = framesPerSecond;
	}
}
