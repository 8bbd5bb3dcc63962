package pkcs.secure.file;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.jss.asn1.INTEGER;
import org.jss.asn1.OBJECT_IDENTIFIER;
import org.jss.asn1.OCTET_STRING;
import org.jss.asn1.SET;
import org.jss.pkcs7.ContentInfo;
import org.jss.pkcs7.EncryptedContentInfo;
import org.jss.pkcs7.EnvelopedData;
import org.jss.pkcs7.IssuerAndSerialNumber;
import org.jss.pkcs7.RecipientInfo;
import org.jss.pkix.primitive.AlgorithmIdentifier;
import org.jss.pkix.primitive.Name;

/** This class is used to store EnvelopedData format. this format is used for PKCS7 
    file.
   
   
Example uses
	1.storing enveloped data for the given parameters.		
		new PKCSEnvelopedData().getEnvelopedData(fileStore, encryptedData, recipientInfos);

*/
public class PKCSEnvelopedData 
{	
   /**
    * Method will build the enveloped data for the
    * given parameters and store it in a file.
    *	@param storeEnvelopedData  the destination file to store the encoded message
     *@param encryptedData the encrypted message to be send
     *@param recipientInfos the set of RecipientInfo.
     *@see EnvelopedData 
     */
   public void getEnvelopedData(String storeEnvelopedData,byte[] encryptedData,SET recipientInfos)throws 
			FileNotFoundException,IOException
    {   
		
      // The content is wrapped before the envelope is assembled because EnvelopedData takes the
      // finished EncryptedContentInfo.
      EncryptedContentInfo encryptedContentInfo = encryptedContentInfo(encryptedData);
  
      prepareEnvelopedData(encryptedContentInfo,recipientInfos,storeEnvelopedData);
    } 
  
  private static void prepareEnvelopedData(EncryptedContentInfo encryptedContentInfo,SET recipientInfos,String storeEnvelopedData) throws FileNotFoundException,IOException
    {
      INTEGER version = new INTEGER(0);
     
      EnvelopedData envelopedData = new EnvelopedData(version,recipientInfos,encryptedContentInfo);
      // Opening the stream creates or truncates the file before encoding, so a failed encode can
      // leave a partial file; the finally block still closes it.
      OutputStream envelopedDataOutput = new FileOutputStream(storeEnvelopedData);
      try {
        envelopedData.encode(envelopedDataOutput);
      } finally {
        envelopedDataOutput.close();
      }
	
    }
  /**
   * Returns null when any step throws, after printing the trace, so callers must check for null
   * before adding the result to the recipient SET.
   */
  public static RecipientInfo recipientInfo(byte[] encryptedKeyValue,long certSerialNumber,String name) {
		RecipientInfo recipientInfo = null;
		INTEGER version = new INTEGER(0);
		INTEGER serialNumber = new INTEGER(certSerialNumber);
	    
	    // The issuer name holds only a common name, so it must match the certificate issuer
	    // exactly as encoded.
	    Name issuer = new Name();
		  
		try {
			issuer.addCommonName(name);
			IssuerAndSerialNumber issuerAndSerialNumber = new IssuerAndSerialNumber(issuer,serialNumber);
			// rsaEncryption
			AlgorithmIdentifier keyEncryptionAlgorithmID = new AlgorithmIdentifier(new OBJECT_IDENTIFIER("1.2.840.113549.1.1.1"));
			OCTET_STRING encryptedKey = new OCTET_STRING(encryptedKeyValue);
			
			recipientInfo = new RecipientInfo(version,issuerAndSerialNumber,keyEncryptionAlgorithmID,encryptedKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recipientInfo;
		
	}
   
	
	private static EncryptedContentInfo encryptedContentInfo(byte[] encryptedData)
	{ 
		OBJECT_IDENTIFIER contentType = ContentInfo.DATA;
		// The algorithm identifier carries no parameters, so encryptedData must already be
		// encrypted with this algorithm and need nothing further to decrypt.
		AlgorithmIdentifier contentEncryptionAlgorithm = new AlgorithmIdentifier(new OBJECT_IDENTIFIER("1.3.14.3.2.6"));
		OCTET_STRING encryptedContent = new OCTET_STRING(encryptedData);
			
		return new EncryptedContentInfo(contentType,contentEncryptionAlgorithm,encryptedContent);
	}
}
