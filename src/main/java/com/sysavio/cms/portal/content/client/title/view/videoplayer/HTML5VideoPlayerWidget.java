/*
 * Wraps the HTML5 video markup built by VideoPlayerHelper.constructHTMLVideo in an HTML widget,
 * and each time the widget is attached it registers media event listeners on the element with id
 * "html_video_player". Each listener calls a window-level onStateEvent function bound to this
 * widget with a numeric code, which handleOnState turns into a state name and hands to
 * onStateChange. getPosition and isPaused read properties straight from the element with that same
 * id, so they depend on the element being in the document.
 */
package com.sysavio.cms.portal.content.client.title.view.videoplayer;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;

public class HTML5VideoPlayerWidget  extends VideoPlayerWidget {

    private HTML html;

    public HTML5VideoPlayerWidget(String url, int width, int height, boolean autoStart) {
        String content = VideoPlayerHelper.constructHTMLVideo(url, width, height, autoStart) ;
        html = new HTML(content);

        // Listeners are registered on attach, not in the constructor, because the lookup by id in
        // setHTMLPlayerHandler only finds the element once the HTML is in the document; detach
        // events are ignored.
        html.addAttachHandler(new AttachEvent.Handler() {
            @Override
            public void onAttachOrDetach(AttachEvent event) {
                if (event.isAttached()) {
                    setHTMLPlayerHandler();
                }
            }
        });
    }

    @Override
    public Widget getWidget() {
        return html;
    }

    @Override
    public String getPosition() {
        // currentTime is returned as a string; while the widget is detached the lookup finds no
        // element, so this call fails.
        return DOM.getElementById("html_video_player").getPropertyString("currentTime");
    }

    @Override
    public boolean isPaused() {
        return DOM.getElementById("html_video_player").getPropertyBoolean("paused");
    }

    /**
     * The bound handler is stored on window so the inline listeners can reach this instance;
     * VLCPlayerWidget assigns the same window function, so whichever player is set up last
     * receives every callback. The codes 1 to 9 sent here match the cases in handleOnState.
     */
    private native void setHTMLPlayerHandler() /*-{
           $wnd.onStateEvent = this.@com.sysavio.cms.portal.content.client.title.view.videoplayer.HTML5VideoPlayerWidget::handleOnState(Lcom/google/gwt/core/client/JavaScriptObject;I).bind(this);

           $doc.getElementById("html_video_player").addEventListener('loadedmetadata', function() { $wnd.onStateEvent(null, 9) }, true);
           $doc.getElementById("html_video_player").addEventListener('playing', function() { $wnd.onStateEvent(null, 1) }, true);
           $doc.getElementById("html_video_player").addEventListener('pause', function() { $wnd.onStateEvent(null, 2) }, true);
           $doc.getElementById("html_video_player").addEventListener('error', function() { $wnd.onStateEvent(null, 3) }, true);
           $doc.getElementById("html_video_player").addEventListener('canplay', function() { $wnd.onStateEvent(null, 4) }, true);
           $doc.getElementById("html_video_player").addEventListener('stalled', function() { $wnd.onStateEvent(null, 5) }, true);
           $doc.getElementById("html_video_player").addEventListener('seeking', function() { $wnd.onStateEvent(null, 6) }, true);
           $doc.getElementById("html_video_player").addEventListener('seeked', function() { $wnd.onStateEvent(null, 7) }, true);
           $doc.getElementById("html_video_player").addEventListener('ended', function() { $wnd.onStateEvent(null, 8) }, true);
       }-*/;

    @Override
    public void handleOnState(JavaScriptObject jObject, int stateCode) {
        String state;
        // Example: a 'pause' event sends 2, which gives "PAUSED"; any code outside 1 to 9 falls to
        // default and is reported as "ERROR", the same as the media 'error' event.
        switch (stateCode) {
            case 1:
                state = "PLAYING";
                break;
            case 2:
                state = "PAUSED";
                break;
            case 3:
                state = "ERROR";
                break;
            case 4:
                state = "CANPLAY";
                break;
            case 5:
                state = "STALLED";
                break;
            case 6:
                state = "SEEKING";
                break;
            case 7:
                state = "SEEKED";
                break;
            case 8:
                state = "ENDED";
                break;
            case 9:
                state = "LOADED";
                break;
            default:
                state = "ERROR";
                break;
        }
        onStateChange(state);
    }
}
