/*
 * Dispatches callbacks, identified by an integer id, to listener objects registered in a shared
 * map. AddListener stores a listener and returns its id; each dispatch method checks that the id
 * is present, fetches the object, casts it to the interface that callback belongs to and forwards
 * the arguments. Unknown or removed ids are silently ignored, while an id whose stored listener
 * has the wrong type throws ClassCastException during dispatch. The frame and previewer-state
 * callbacks first convert raw integers into EditEngine_Struct or EditEngine_Enum values. Id
 * allocation is synchronized and the map is a ConcurrentHashMap, so registrations and dispatches
 * may run on different threads.
 */
package com.iqiyi.nle_editengine.editengine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

public class NLEEditEngineListenerBridge {
    /**
     * Null listeners are not stored and get id 0; others get the next counter value, so the first
     * registration returns 1, the second 2. The counter is int and, after Integer.MAX_VALUE
     * registrations, ++ wraps to negative ids.
     */
    public int AddListener(Object listener)
    {
        int id = 0 ;
        if (listener != null)
        {
            synchronized(this)
            {
                ++listener_id ;
                id = listener_id ;
            }
            // The put runs outside the lock; the id is already unique, and ConcurrentHashMap
            // handles concurrent puts.
            id_listener_map.put (id, listener) ;
        }

        return id ;
    }

    /**
     * An id that is absent, including 0, is a no-op.
     */
    public void RemoveListenerID(int id)
    {
        if (id_listener_map.containsKey (id))
        {
            id_listener_map.remove (Integer.valueOf (id)) ;
        }
    }

    /**
     * Removes every registration, whichever engine or component made it, so all later callbacks
     * are dropped until listeners are added again.
     */
    public void ClearListener()
    {
        id_listener_map.clear () ;
    }

    /**
     * containsKey and get are two separate map operations; a removal on another thread between
     * them makes get return null, which the null check below absorbs, since ConcurrentHashMap
     * never stores null values.
     */
    public void INLEErrorHandler_OnError(int id, int error_code, String error_message) throws JSONException
    {
        if (id_listener_map.containsKey (id))
        {
            INLEErrorHandler listener = (INLEErrorHandler) id_listener_map.get (id) ;
            if (listener != null)
            {
                listener.OnError (error_code, error_message) ;
            }
        }
    }

    /**
     * Same lookup-cast-forward pattern as the error callback; the listener must implement
     * INLELuaUserCallback.
     */
    public void INLELuaUserCallBack_OnEvent(int id, int event_id, String event_msg)
    {
        if (id_listener_map.containsKey (id))
        {
            INLELuaUserCallback listener = (INLELuaUserCallback) id_listener_map.get (id) ;
            if (listener != null)
            {
                listener.OnEvent (event_id, event_msg) ;
            }
        }
    }
    public void INLEProgressListener_OnStart(int id) throws JSONException
    {
        if (id_listener_map.containsKey (id))
        {
            INLEProgressListener listener = (INLEProgressListener) id_listener_map.get (id) ;
            if (listener != null)
            {
                listener.OnStart () ;
            }
        }
    }

    public void INLEPreloadListener_OnPreloadEnd ( int id, boolean is_success, String error_message)
    {
        if (id_listener_map.containsKey (id))
        {
            INLEPreloadListener listener = (INLEPreloadListener) id_listener_map.get (id) ;
            if (listener != null)
            {
                listener.OnPreloadEnd (is_success, error_message) ;
            }
        }
    }

    public void INLEProgressListener_OnProgress(int id, int progress)
    {
        if (id_listener_map.containsKey (id))
        {
            INLEProgressListener listener = (INLEProgressListener) id_listener_map.get (id) ;
            if (listener != null)
            {
                listener.OnProgress (progress) ;
            }
        }
    }

    public void INLEProgressListener_OnEnd(int id, boolean success) throws JSONException
    {
        if (id_listener_map.containsKey (id))
        {
            INLEProgressListener listener = (INLEProgressListener) id_listener_map.get (id) ;
            if (listener != null)
            {
                listener.OnEnd (success) ;
            }
        }
    }

    /**
     * The picture is built before the id is checked, so it is created even when no listener is
     * registered. The data and line_size arrays are assigned by reference, not copied.
     */
    public void INLEFrameGetterListener_OnGotFramePicture(int id, byte[][] data, int[] line_size, int width, int height, int pts, int video_type, int track_zorder, int user_data)
    {
        EditEngine_Struct.VideoFramePicture picture = new EditEngine_Struct.VideoFramePicture () ;
        picture.Data = data ;
        picture.LineSize = line_size ;
        picture.Width = width ;
        picture.Height = height ;
        picture.Pts = pts ;
        picture.Track_Zorder = track_zorder ;
        // Default for any video_type outside 0 to 4; for example 2 becomes RGB32, while 7 stays
        // NONE.
        picture.Video_Type = EditEngine_Enum.VideoPictureType.VideoPictureType_NONE ;
        switch (video_type)
        {
            case 0:
                picture.Video_Type = EditEngine_Enum.VideoPictureType.VideoPictureType_NONE ;
                break ;
            case 1:
                picture.Video_Type = EditEngine_Enum.VideoPictureType.VideoPictureType_YUV420P ;
                break ;
            case 2:
                picture.Video_Type = EditEngine_Enum.VideoPictureType.VideoPictureType_RGB32 ;
                break ;
            case 3:
                picture.Video_Type = EditEngine_Enum.VideoPictureType.VideoPictureType_RGB565 ;
                break ;
            case 4:
                picture.Video_Type = EditEngine_Enum.VideoPictureType.VideoPictureType_RGBA32 ;
                break ;
        }

        if (id_listener_map.containsKey (id))
        {
            INLEFrameGetterListener listener = (INLEFrameGetterListener) id_listener_map.get (id) ;
            if (listener != null)
            {
                listener.OnGotFramePicture (picture, user_data) ;
            }
        }
    }

    /**
     * The PCM callbacks carry user_data as long, whereas the frame callback above uses int.
     */
    public void INLEPCMGetterListener_OnGetPCMStart(int id, long user_data)
    {
        if (id_listener_map.containsKey (id))
        {
            INLEPCMGetterListener listener = (INLEPCMGetterListener) id_listener_map.get (id) ;
            if (listener != null)
            {
                listener.OnGetPCMStart (user_data) ;
            }
        }
    }
    public void INLEPCMGetterListener_OnGetPCMData(int id, long user_data, byte[] data, int size, int channel_layout, int sample_rate)
    {
        if (id_listener_map.containsKey (id))
        {
            INLEPCMGetterListener listener = (INLEPCMGetterListener) id_listener_map.get (id) ;
            if (listener != null)
            {
                listener.OnGetPCMData (user_data, data, size, channel_layout, sample_rate) ;
            }
        }
    }
    public void INLEPCMGetterListener_OnGetPCMCancel(int id, long user_data)
    {
        if (id_listener_map.containsKey (id))
        {
            INLEPCMGetterListener listener = (INLEPCMGetterListener) id_listener_map.get (id) ;
            if (listener != null)
            {
                listener.OnGetPCMCancel (user_data) ;
            }
        }
    }
    public void INLEPCMGetterListener_OnGetPCMEnd(int id, long user_data, int return_value)
    {
        if (id_listener_map.containsKey (id))
        {
            INLEPCMGetterListener listener = (INLEPCMGetterListener) id_listener_map.get (id) ;
            if (listener != null)
            {
                listener.OnGetPCMEnd (user_data, return_value) ;
            }
        }
    }


    /**
     * Starts at Stop so that 4 and any unknown state map there; for example 3 becomes Complete,
     * and 9 becomes Stop.
     */
    public void INLEPreviewerListener_OnStateChanged(int id, int state)
    {
        EditEngine_Enum.PreviewerState e_state = EditEngine_Enum.PreviewerState.PreviewerState_Stop ;
        switch (state)
        {
            case 0:
                e_state = EditEngine_Enum.PreviewerState.PreviewerState_Prepared ;
                break ;
            case 1:
                e_state = EditEngine_Enum.PreviewerState.PreviewerState_Playing ;
                break ;
            case 2:
                e_state = EditEngine_Enum.PreviewerState.PreviewerState_Pause ;
                break ;
            case 3:
                e_state = EditEngine_Enum.PreviewerState.PreviewerState_Complete ;
                break ;
        }
        if (id_listener_map.containsKey (id))
        {
            INLEPreviewerListener listener = (INLEPreviewerListener) id_listener_map.get (id) ;
            if (listener != null)
            {
                listener.OnStateChanged (e_state) ;
            }
        }
    }
    public void INLEPreviewerListener_OnWaiting(int id, boolean is_waiting)
    {
        if (id_listener_map.containsKey (id))
        {
            INLEPreviewerListener listener = (INLEPreviewerListener) id_listener_map.get (id) ;
            if (listener != null)
            {
                listener.OnWaiting (is_waiting) ;
            }
        }
    }

    /**
     * The reverse-video listener has its own OnStart and OnEnd, separate from
     * INLEProgressListener, and its OnEnd also receives the two reversed file paths.
     */
    public void INLEReverseVideoProgressListener_OnStart(int id)
    {
        if (id_listener_map.containsKey (id))
        {
            INLEReverseVideoProgressListener listener = (INLEReverseVideoProgressListener) id_listener_map.get (id) ;
            if (listener != null)
            {
                listener.OnStart () ;
            }
        }
    }

    public void INLEReverseVideoProgressListener_OnEnd(int id, boolean success,
                                                       String reverse_video_file_path, String reverse_audio_file_path)
    {
        if (id_listener_map.containsKey (id))
        {
            INLEReverseVideoProgressListener listener = (INLEReverseVideoProgressListener) id_listener_map.get (id) ;
            if (listener != null)
            {
                listener.OnEnd (success, reverse_video_file_path, reverse_audio_file_path) ;
            }
        }
    }


    /**
     * Holds the last id handed out; it changes only inside synchronized(this) in AddListener, and
     * 0 means none yet.
     */
    public int listener_id = 0 ;
    /**
     * Keys are boxed Integer values; the int ids passed to containsKey and get autobox to match
     * them.
     */
    public Map<Integer, Object> id_listener_map = new ConcurrentHashMap<Integer, Object> () ;
}
