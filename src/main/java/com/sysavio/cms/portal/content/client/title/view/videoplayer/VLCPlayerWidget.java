package com.sysavio.cms.portal.content.client.title.view.videoplayer;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsArrayString;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.Window;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the VLC browser plugin inside a div with the fixed id "vlc_video_player"; the plugin
 * object itself is always looked up by the id "vlc", so only one instance can work per page.
 */
public class VLCPlayerWidget extends VideoPlayerWidget {

    private static final I18nContentMessages MESSAGES = new I18nContentMessages();

    private int width;

    private int height;

    private String url; // relative path on server

    private VideoFfwdAndAudioControlPanel controlPanel = null;

    /**
     * Each ff() call raises this by one, for example 1, 2, 3; selectPlay() and reset() set it back
     * to 1.
     */
    private int rate = 1; //VLC rate param uses 1 as default setting (an FFwd would increase this)

    private boolean autoStart;

    public VLCPlayerWidget(String url, int width, int height, boolean autoStart){

        Element element = DOM.createElement("div");
        DOM.setElementProperty(element, "id", "vlc_video_player"); // giving it id
        setElement(element);

        this.width = width;
        this.height = height;
        this.url = url;
        this.autoStart = autoStart;

        setPixelSize(width, height);

    }

    /**
     * Builds the plugin markup as a string: an ActiveX classid object for IE and a MIME-typed
     * object for other browsers. The media is always fetched from port 8081 on the helper's host,
     * with the relative url appended.
     */
    private void initVLCPlugin(String url, int width, int height) {

        String fullUrl="http://"+VideoPlayerHelper.getHostName()+":8081"+url;

        String strIE = "<object classid=\"clsid:9BE31822-FDAD-461B-AD51-BE1D1C159921\"";
        String strOther = "<object type=\"application/x-vlc-plugin\" pluginspage=\"http://www.videolan.org\" version=\"VideoLAN.VLCPlugin.2\"";

        StringBuilder objBuilder = new StringBuilder();

        if(VideoPlayerHelper.isIE()) {
            objBuilder.append(strIE);
            objBuilder.append(new StringBuilder(" id=\"vlc\" name=\"vlc\" width=\"").append(width).append("px").append("\" height=\"").append(height).append("px").append("\" events=\"True\" >").toString());
            objBuilder.append(new StringBuilder(" <param name=\"src\" value=\"").append(fullUrl).append("\" />").toString());
            objBuilder.append(new StringBuilder(" <param name=\"AutoPlay\" value = \"").append(String.valueOf(autoStart)).append("\" />").toString());
            objBuilder.append(" </object>");
        }
        else {
            objBuilder.append(strOther);
            objBuilder.append(new StringBuilder(" id=\"vlc\" name=\"vlc\" width=\"").append(width).append("px").append("\" height=\"").append(height).append("px").append("\" events=\"true\" >")
                    .append(" <param name=\"").append("autostart").append("\" value = \"").append(String.valueOf(autoStart)).append("\" />")
                    .append(" <param name=\"src\" value=\"").append(fullUrl).append("\" />")
                    .append(" </object>").toString());
        }

        Element vlcDiv = DOM.createElement("div");
        DOM.setElementProperty(vlcDiv, "id", "vlc_plugin"); // giving it id
        DOM.setInnerHTML(vlcDiv, objBuilder.toString());
        // Inserted first so the plugin sits ahead of any other children of this widget's element.
        getElement().insertFirst(vlcDiv);

        // On IE the size given in the markup is applied again, as both attributes and inline
        // style, after insertion.
        if(VideoPlayerHelper.isIE()) {
            DOM.getElementById("vlc").setAttribute("width", new StringBuilder(String.valueOf(width)).append("px").toString());
            DOM.getElementById("vlc").setAttribute("height", new StringBuilder(String.valueOf(height)).append("px").toString());
            DOM.getElementById("vlc").getStyle().setWidth(width, Style.Unit.PX);
            DOM.getElementById("vlc").getStyle().setHeight(height, Style.Unit.PX);
        }
    }

    @Override
    public void onBrowserEvent(Event event)
    {
        super.onBrowserEvent(event);
    }

    /**
     * The plugin is created only when the widget is loaded into the page, so the DOM lookups by id
     * succeed. Each load inserts a fresh plugin div, which onUnload removes again.
     */
    @Override
    protected void onLoad() {

        initVLCPlugin(this.url, this.width, this.height);
        // IE gets property-style event hooks; other browsers use addEventListener with explicit
        // state codes.
        if(VideoPlayerHelper.isIE())
            setVLCEventHandlersForIE("vlc_plugin");
        else
            setVLCEventHandlers();
    }

    @Override
    protected void onUnload() {
        com.google.gwt.dom.client.Element vlcDiv = getElement().getFirstChildElement();
        if (vlcDiv != null && "vlc_plugin".equals(vlcDiv.getId()))
            vlcDiv.removeFromParent();
    }

    // registers VLC plugin event listeners that call back into this widget
    public native String setVLCEventHandlers() /*-{

        $wnd.onStateEvent = this.@com.sysavio.cms.portal.content.client.title.view.videoplayer.VLCPlayerWidget::handleOnState(Lcom/google/gwt/core/client/JavaScriptObject;I).bind(this);
        $wnd.onTimeEvent = this.@com.sysavio.cms.portal.content.client.title.view.videoplayer.VLCPlayerWidget::handleOnTime(Lcom/google/gwt/core/client/JavaScriptObject;).bind(this);
        $wnd.onErrorEvent = this.@com.sysavio.cms.portal.content.client.title.view.videoplayer.VLCPlayerWidget::handleOnError(Lcom/google/gwt/core/client/JavaScriptObject;).bind(this)

        $doc.getElementById("vlc").addEventListener('MediaPlayerPlaying', function() { $wnd.onStateEvent(null, 1) }, true);
        $doc.getElementById("vlc").addEventListener('MediaPlayerPaused', function() { $wnd.onStateEvent(null, 2) }, true);
        $doc.getElementById("vlc").addEventListener('MediaPlayerStopped', function() { $wnd.onStateEvent(null, 3) }, true);
        $doc.getElementById("vlc").addEventListener('MediaPlayerBuffering', function() { $wnd.onStateEvent(null, 4) }, true);
        $doc.getElementById("vlc").addEventListener('MediaPlayerEndReached', function() { $wnd.onStateEvent(null, 5) }, true);
        $doc.getElementById("vlc").addEventListener('MediaPlayerTimeChanged', function() { $wnd.onTimeEvent(null) }, true);
        $doc.getElementById("vlc").addEventListener('MediaPlayerEncounteredError', function() { $wnd.onErrorEvent(null) }, true);

    }-*/;

    /**
     * pluginId is not read. The state handlers pass the same fixed codes as setVLCEventHandlers;
     * the time and error handlers are assigned directly.
     */
    public native String setVLCEventHandlersForIE(String pluginId) /*-{

        var vlcPlg = $doc.getElementById("vlc");

        // set handlers

        $wnd.onStateEvent = this.@com.sysavio.cms.portal.content.client.title.view.videoplayer.VLCPlayerWidget::handleOnState(Lcom/google/gwt/core/client/JavaScriptObject;I).bind(this);
        $wnd.onTimeEvent = this.@com.sysavio.cms.portal.content.client.title.view.videoplayer.VLCPlayerWidget::handleOnTime(Lcom/google/gwt/core/client/JavaScriptObject;).bind(this);
        $wnd.onErrorEvent = this.@com.sysavio.cms.portal.content.client.title.view.videoplayer.VLCPlayerWidget::handleOnError(Lcom/google/gwt/core/client/JavaScriptObject;).bind(this)

        vlcPlg.onMediaPlayerPlaying = function() { $wnd.onStateEvent(null, 1) };
        vlcPlg.onMediaPlayerPaused = function() { $wnd.onStateEvent(null, 2) };
        vlcPlg.onMediaPlayerStopped = function() { $wnd.onStateEvent(null, 3) };
        vlcPlg.onMediaPlayerBuffering = function() { $wnd.onStateEvent(null, 4) };
        vlcPlg.onMediaPlayerEndReached = function() { $wnd.onStateEvent(null, 5) };
        vlcPlg.onMediaPlayerTimeChanged = $wnd.onTimeEvent;
        vlcPlg.onMediaPlayerEncounteredError = $wnd.onErrorEvent;

    }-*/ ;

    public void selectPlay(){
        _setPlay();
        rate=1; // change rate back to nominal
    }

    /**
     * Returns the new rate, which is also sent to the plugin as input.rate.
     */
    public int ff(){
        rate = rate+1;
        _ff(rate);
        return rate;
    }

    public void selectAudioTrack(int track){
        _setAudioTrack(track);
    }

    /**
     * Copies the plugin's audio track names into a Java list; the list is empty if the plugin
     * reports no tracks.
     */
    public List<String> getAudioTracks(){
        List<String> audioList = null;
        audioList = new ArrayList<String>();

        JsArrayString arr = _getAudioTracks();
        for (int i = 0; i < arr.length(); i++){
            audioList.add(new String(arr.get(i)));
        }

        return audioList;
    }

    public int getPlayingTrack(){

        return _getAudioTrack();
    }

    // check if mute is set
    public boolean getMute(){
        return _getMute();
    }

    // stops playback and resets the rate to nominal
    public void reset(){
        rate = 1;
        _reset();
    }

    public float getVLCPos(){
        float pos = _getVlcPos();
        return pos;
    }

    /**
     * Returns the plugin's input.time value as a string.
     */
    @Override
    public String getPosition(){
        String vlcPosition = _getVlcTimePos();

        return vlcPosition;
    }

    // native VLC methods

    private static native String _setAudioTrack(int track) /*-{

        try{
            $doc.getElementById("vlc").audio.track = track;

        }catch(err){
            $wnd.alert("ERROR: " + err.message);
            return false;
        }
        return true;
    }-*/;


    private static native String _ff(int rate) /*-{
        $doc.getElementById("vlc").input.rate = rate;
        return ("returning rate: " + rate);
    }-*/;

    private static native String _setPlay() /*-{

        $doc.getElementById("vlc").playlist.play();
        return true;
    }-*/;

    private static native JsArrayString _getAudioTracks() /*-{
        var vlc = $doc.getElementById("vlc");

        var returnArray = new Array();
        var audioDesc = vlc.audio.trackDescription;
        var i;
        var track = null;
        for(i = 0; i<audioDesc.length; i++){
            track = audioDesc[i].name;
            returnArray.push(track);
        }


        return returnArray;

    }-*/;

    private static native boolean _getMute() /*-{
        return $doc.getElementById("vlc").audio.mute;
    }-*/;

    private static native int _getAudioTrack() /*-{

        return $doc.getElementById("vlc").audio.track;

    }-*/;

    private static native String _reset() /*-{

        $doc.getElementById("vlc").playlist.stop();

        return $doc.getElementById("vlc").input.state;
    }-*/;

    private static native String _getVlcTimePos() /*-{

        return $doc.getElementById("vlc").input.time;
    }-*/;

    private static native float _getVlcPos() /*-{

        return $doc.getElementById("vlc").input.position;
    }-*/;

    private static native String _getVLCState() /*-{

        return $doc.getElementById("vlc").input.state;
    }-*/;


    /**
     * Code 1 (OPENING) has no case here and is reported as "NOIDEA", as is any other unlisted
     * value. Integer.valueOf throws if the plugin returns a non-numeric value.
     */
    public String getState(){
        /*
            IDLE - 0
            OPENING - 1
            BUFFERING - 2
            PLAYING - 3
            PAUSED - 4
        */
        String state = _getVLCState();

        switch(Integer.valueOf(state)){
            case 0:
                state = "IDLE";
                break;
            case 2:
                state = "BUFFERING";
                break;
            case 3:
                state = "PLAYING";
                break;
            case 4:
                state = "PAUSED";
                break;
            default: state = "NOIDEA";
        }
        return state;
    }

    public void handleOnReady(){
        Window.alert(MESSAGES.infoReceivedOnReadyForPlayer());
    }

    /**
     * VLC codes: 1 playing, 2 paused, 3 stopped (reported as "IDLE"), 4 buffering, 5 ended. Any
     * other code yields an empty state string.
     */
    @Override
    public void handleOnState(JavaScriptObject jObject, int stateCode) {

        String newstate = "";

        if (stateCode == 1)
            newstate = "PLAYING";
        else if (stateCode == 2)
            newstate = "PAUSED";
        else if (stateCode == 3)
            newstate = "IDLE";
        else if (stateCode == 4)
            newstate = "BUFFERING";
        else if (stateCode == 5)
            newstate = "ENDED";

        // The control panel is optional and is set only through addVlcCallbackHandler.
        if (controlPanel != null){
            controlPanel.updateVideoFFControls(newstate);
        }

        onStateChange(newstate);
    }

    //update controls whenever new audio track or position changed event is received
    public void handleOnTime(JavaScriptObject jObject){
        if (controlPanel != null){
            controlPanel.updateVideoOptions();
        }
    }

    public void handleOnError(JavaScriptObject jObject){
        Window.alert(MESSAGES.errorUnablePlayVideo());
    }

    public void addVlcCallbackHandler(VideoFfwdAndAudioControlPanel videoControlPanel) {
        this.controlPanel = videoControlPanel;
    }

    /**
     * Queries the plugin state directly instead of relying on the last state event.
     */
    @Override
    public boolean isPaused() {
        return "PAUSED".equals(getState());
    }
}
