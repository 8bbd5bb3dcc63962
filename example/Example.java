/*
 * Writes the bytes of the second argument as the content of an EnvelopedData for two recipients
 * into the file named by the first argument. It then decodes that file and prints its version,
 * recipient count and content.
 */
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;

import org.jss.asn1.SET;
import org.jss.pkcs7.EnvelopedData;

import pkcs.secure.file.PKCSEnvelopedData;
import pkcs.secure.file.PKCSEnvelopedDataDecode;

/** Stores DATA as the encrypted data of an EnvelopedData in FILE, then decodes FILE. */
public class Example
{
	public static void main(String[] args) throws Exception
	{
		SET recipients = new SET();
		recipients.addElement(PKCSEnvelopedData.recipientInfo(new byte[] {1, 2}, 1001L, "alice"));
		recipients.addElement(PKCSEnvelopedData.recipientInfo(new byte[] {3, 4}, 1002L, "bob"));
		// The file must be fully written here before it is reopened and decoded below.
		new PKCSEnvelopedData().getEnvelopedData(args[0], args[1].getBytes(), recipients);

		try (InputStream in = new BufferedInputStream(new FileInputStream(args[0]))) {
			EnvelopedData data = new PKCSEnvelopedDataDecode().decodeEnvelopedData(in);
			System.out.println("version: " + data.getVersion());
			System.out.println("recipients: " + data.getRecipientInfos().size());
			// The content bytes become text through the platform default charset.
			System.out.println("content: " + new String(data.getEncryptedContentInfo().getEncryptedContent().toByteArray()));
		}
	}
}
