import java.util.ArrayList;

class InterFaceHandler extends Thread{
   
    private boolean online = true;
    private ArrayList samling;
    private ArrayList skickade;
    private Receiver rec;
    private JFinder jf;


    /**
     * Fields are assigned before start() because run reads them immediately.
     */
    public InterFaceHandler(Receiver rec, JFinder jf){
	this.jf = jf;
	this.rec = rec;
	start();
    }

    public synchronized void run(){
	while(online){
	    try{
		Thread.sleep(5000);
	    }
	    catch(InterruptedException ie){System.err.println(ie);}
	    // Every five seconds the whole log is rebuilt from the receiver's latest set of distinct
	    // packets.
	    samling = rec.getMessages();
	    skickade = new ArrayList();
	    for (int i=0;i<samling.size();i++){
		skickade.add(new Meddela((String)samling.get(i)));
	    }
	    String s = "";
	    for (int i=0;i<skickade.size();i++){
		Meddela m = (Meddela)skickade.get(i);
		s+=  m.name+" >> " +m.host+ m.mess+"\n";
	    }
	    jf.logg(s);

	}
    }

    public void setOffline(){
	online = false;
    }

    
    class Meddela{ 
	private String name = "";
	private String host = "";
	private String mess="";
	public Meddela(String s){
	    
	    int findex = s.indexOf("From:");
	    int hindex = s.indexOf("Host:");
	    int mindex = s.indexOf("Mess:");
	    // The bound keeps substring's start at or before its end. " From: anonym Host: x" gives
	    // "anonym"; without both markers name stays empty. Host and mess are bounded the same way.
	    if (findex >= 0 && hindex >= findex+5){
		name = s.substring((findex+5),hindex).trim();
	    }
	    if (hindex >= 0 && mindex >= hindex+5){
		host = s.substring((hindex+5),mindex);
	    }
	    if (mindex >= 0){
		mess = s.substring(mindex+5).trim();
	    }
	}
    }
}
