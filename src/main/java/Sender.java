import java.io.IOException;
import java.net.DatagramPacket;
import java.net.MulticastSocket;

class Sender extends Thread{

    private boolean online = true;

    private DatagramPacket output;
    private MulticastSocket mcs;
    private JFinder jf;
    private String head;
    
    public Sender(MulticastSocket mcs,JFinder jf){
	this.mcs  = mcs;
	this.jf   = jf;
	// Name and address are built in once, so later changes to them are never sent; setMess
	// replaces only the text after " Mess: ". The " From: ... Host: ... Mess: ..." layout is
	// what Meddela parses.
	head = " From: "+jf.getHostName()+" Host: "+jf.getHostA()+" Mess: ";
	byte[] buffer = head.getBytes(); 
	output        = new DatagramPacket(buffer,buffer.length, jf.getInet(),jf.getPort());	
	start();
    }
    
    public synchronized void run(){
	try{
	    while(online){
		// The packet goes out once a second until setOffline.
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

    // Not synchronized: run holds the lock for the Sender's whole life.
    public void setMess(String mess){
	output.setData((head+mess).getBytes());
    }
}
