/*
 * Keeps the native handles returned by RtmpStream for playback and publishing, and turns
 * exceptions from the native calls into return codes. StartPlay records each handle both in
 * playPtrList and in nativePlayPtr, and StopPlay closes all the recorded handles together.
 * StartOnePlay and StopOnePlay leave the handle to the caller. A single publish handle lives in
 * nativePublishPtr, and the two isConnected methods report whether the current handle is non-zero.
 */
package org.linphone;

import android.os.Message;

import com.evvinor.xdysdk.utils.LogUtils;

import java.util.ArrayList;

public class Player {

	private  static void Init(){RtmpStream.Init();}
	private  native static void Destroy();
	static public void InitEnv(){Init();}
	static public void DestroyEnv(){Destroy();}
	
	private  long StartPublish(String url,Object surface,String id,String ip,int w){return RtmpStream.StartPublish(url,surface,id,ip,w);}
	private  void StopPublish(long publishptr){RtmpStream.StopPublish(publishptr);}
	private  long OpenStream(String url,Object surface,int w,String id,String ip){return RtmpStream.OpenStream(url,surface,w,id,ip);}
	private  void CloseStream(long playptr){RtmpStream.CloseStream(playptr);}
	
	private long nativePlayPtr = 0;
	private long nativePublishPtr = 0;
	/**
	 * An untyped list of Long handles added by StartPlay, including 0 when opening fails; StopPlay
	 * casts each one back to Long.
	 */
	private ArrayList playPtrList = new ArrayList();
	private Message message;
	
	
	
	
    /**
     * Returns 0 when the native call throws; the handle is not added to playPtrList, so StopPlay
     * will never close it.
     */
    public long StartOnePlay(String url,Object surface,int w,String id,String ip)
    {
    	try{
    	 return OpenStream(url,surface,w,id,ip);
    	}catch(Exception e){
    		
    	}
    	return 0;
    }
    
    
    public   int StartPlay(String url,Object surface,int w,String id,String ip)
    {
    	try{
    	nativePlayPtr =  OpenStream(url,surface,w,id,ip);
    	playPtrList.add(nativePlayPtr);
    	}catch(Exception e){
    		LogUtils.error("rtmpPlayer", "StartPlay");
    		return -1;
    	}
    	// A zero handle is still added to the list, but the call reports -1.
    	return nativePlayPtr != 0 ? 0 : -1;    
    }
    
    public void StopOnePlay(long ptr)
    {
    	try{
    		CloseStream(ptr);
    	}catch(Exception e){
    		LogUtils.error("rtmpPlayer", "StopOnePlay");
    	}
    }
    
    public void StopPlay()
    {
    	try{
    		LogUtils.debug("video", "nativePlayPtr-size:"+playPtrList.size());
    		
    		for(int i = 0;i<playPtrList.size();i++){
    			CloseStream((Long)playPtrList.get(i));
    			nativePlayPtr = (Long)playPtrList.get(i);
    			LogUtils.debug("video", "nativePlayPtr-stop:"+nativePlayPtr);
    			// After the loop nativePlayPtr is 0, so isPlayConnected turns false; with an empty
    			// list it keeps its old value.
    			nativePlayPtr = 0;
    			
    		}
    		
    		playPtrList.clear();
    	}catch(Exception e){
    		LogUtils.error("rtmpPlayer", "stopPlay");
    	}
    	
    }
    
    /**
     * Returns -1 when the native call throws or yields handle 0, and 0 otherwise.
     */
    public  int StartPublish_(String url,Object surface,String id,String ip,int w)
    {
    	int result = 0;
    	try{
    	nativePublishPtr =  StartPublish(url,surface,id,ip,w);
    	if (nativePublishPtr == 0) {
    		result = -1;
    	}
    	}catch(Exception e){
    		result = -1;
    		
    	}
    	return result;    
    }
    public  void StopPublish()
    {
    	try{
    	StopPublish(nativePublishPtr);
    	// The handle is reset only after the native stop returns; if that throws, the handle stays
    	// and isPublishConnected stays true.
    	nativePublishPtr = 0;
    	}catch(Exception e){
    		
    	}
    }
    
    public boolean isPlayConnected() 
	{
		return nativePlayPtr != 0;
	}

	public boolean isPublishConnected() 
	{
		return nativePublishPtr != 0;
	}
}
