import java.io.IOException;
import java.net.DatagramPacket;
import java.net.MulticastSocket;

class Sender extends Thread{

    private boolean online = true;

    private DatagramPacket output;
    private MulticastSocket mcs;
    private JFinder jf;
    
    public Sender(MulticastSocket mcs,JFinder jf){
	this.mcs  = mcs;
	this.jf   = jf;
	// Built once, so later name or address changes are never sent. The " From: ... Host: ..."
	// layout is what Meddela parses.
	byte[] buffer = (" From: "+jf.getHostName()+" Host: "+jf.getHostA()).getBytes(); 
	output        = new DatagramPacket(buffer,buffer.length, jf.getInet(),jf.getPort());	
	start();
    }
    
    public synchronized void run(){
	try{
	    while(online){
		// The same bytes go out once a second until setOffline.
		Thread.sleep(1000);
		mcs.send(output); 
	    }   
	}
	catch(IOException ie)
	   {System.err.println(ie);}
	catch(InterruptedException el)
	   {System.err.println(el);}
    }
    
    public void setOffline(){
	online = false;
    }
}
