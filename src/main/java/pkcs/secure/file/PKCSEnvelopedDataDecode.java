package pkcs.secure.file;

import java.io.IOException;
import java.io.InputStream;

import org.jss.asn1.InvalidBERException;
import org.jss.asn1.Tag;
import org.jss.pkcs7.EnvelopedData;

/** This class is used to decode EnvelopedData format. this format is used for PKCS7  
    file.
  
  
Example uses
	1.Decode envelopedData for the given parameters.		
		new PKCSEnvelopedDataDecode().decodeEnvelopedData(inEData);

*/
public class PKCSEnvelopedDataDecode  
{
	
	/** Method will extract enveloped data from an inputstream. 
	     *		The enveloped data is of PKCS7 format.
	     *		Returns null if the data cannot be decoded.
	     *		@param envelopedDataInputStream InputStream of envelopedData.
		 *		@exception IOException if an I/O error has occurred
		 *		@see org.jss.pkcs7.EnvelopedData.Template
	     */
	public EnvelopedData decodeEnvelopedData(InputStream envelopedDataInputStream)throws IOException
	{
	 	// decodes the enveloped data.
	 	EnvelopedData.Template template = new EnvelopedData.Template();
	 	// The template's own tag is used because the file holds a bare EnvelopedData, as
	 	// PKCSEnvelopedData writes it, not one wrapped in a ContentInfo.
	 	Tag tag = template.getTag();
	 	EnvelopedData envelopedData = null;

	 	// Only malformed BER is caught and turned into a null return; read failures still
	 	// propagate as IOException.
	 	try{
	 		envelopedData =(EnvelopedData) template.decode(tag,envelopedDataInputStream);
	 		 
	 	  }
	 	catch(InvalidBERException e )
	 	{
	 		e.printStackTrace();
	 	}
	 	return envelopedData;
  } 
}
