/*
 * A container that passes listener registration through to its single child widget, so a listener
 * reaches whatever emitter is currently placed inside it.
 */
package com.sysavio.cms.portal.content.client.tab.search;

import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.resizablecontainer.IMessageEmitter;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.resizablecontainer.IMessageListener;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;

/**
 * a SimpleContainer with IMessageEmitter interface
 * 
 *
 */
public class MessageEmitterSimpleContainer extends SimpleContainer implements
		IMessageEmitter {

	public MessageEmitterSimpleContainer() {
	}

	public MessageEmitterSimpleContainer(Element elem) {
		super(elem);
	}

	/**
	 * Registration is forwarded only when a child is present and implements IMessageEmitter;
	 * otherwise the listener is not stored anywhere and receives nothing.
	 */
	@Override
	public void registerMessageListener(IMessageListener messageListener) {
		Widget childWidget = getWidget();
		if(childWidget != null && childWidget instanceof IMessageEmitter){
			((IMessageEmitter)childWidget).registerMessageListener(messageListener);
		}
	}

}
