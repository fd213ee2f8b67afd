/*
 * Creates one TextToSpeech when the app starts and hands it to every activity that asks.
 */
package com.elnorix.WorldMap;

import android.app.Application;
import android.speech.tts.TextToSpeech;

/**
 * Holds one TextToSpeech shared across activities, created when the app starts.
 */
public class GlobalTalker extends Application{
        
        private TextToSpeech myTalker;

        @Override
        public void onCreate(){

                super.onCreate();
                // A null listener means nothing is told when the engine finishes starting.
                setTalker(new TextToSpeech(this, null));
        }

        public TextToSpeech getTalker(){
                
                return this.myTalker;
        }

        public void setTalker(TextToSpeech talker){
                
                this.myTalker = talker;
        }

}
