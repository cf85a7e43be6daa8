import java.util.ArrayList;
import javax.swing.SwingUtilities;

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
	    // The window is changed on the event thread only.
	    final String t = s;
	    SwingUtilities.invokeLater(new Runnable(){ public void run(){ jf.logg(t); } });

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
	    // "anonym"; without both markers name stays empty. Host and mess are bounded the same way;
	    // host runs to the end when there is no Mess:.
	    if (findex >= 0 && hindex >= findex+5){
		name = s.substring((findex+5),hindex).trim();
	    }
	    if (hindex >= 0 && mindex >= hindex+5){
		host = s.substring((hindex+5),mindex);
	    }
	    else if (hindex >= 0 && mindex < 0){
		host = s.substring(hindex+5);
	    }
	    if (mindex >= 0){
		mess = s.substring(mindex+5).trim();
	    }
	}
    }
}
