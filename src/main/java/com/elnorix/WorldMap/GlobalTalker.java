package com.elnorix.WorldMap;

import android.app.Application;
import android.speech.tts.TextToSpeech;

/**
 * Holds one TextToSpeech shared across activities. It is null until setTalker is called.
 */
public class GlobalTalker extends Application{
        
        private TextToSpeech myTalker;

        public TextToSpeech getTalker(){
                
                return this.myTalker;
        }

        public void setTalker(TextToSpeech talker){
                
                this.myTalker = talker;
        }

}
