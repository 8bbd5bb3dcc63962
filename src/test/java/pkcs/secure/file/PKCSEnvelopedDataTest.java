/*
 * Checks that recipientInfo builds version-0 entries carrying the given serial, key bytes and a
 * fixed algorithm OID, and returns null without a name. Also checks that a two-recipient
 * EnvelopedData written by getEnvelopedData decodes back from its file with the same content.
 */
package pkcs.secure.file;

import static org.junit.Assert.*;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.jss.asn1.SET;
import org.jss.pkcs7.EncryptedContentInfo;
import org.jss.pkcs7.EnvelopedData;
import org.jss.pkcs7.RecipientInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PKCSEnvelopedDataTest
{
	/**
	 * Each test gets a fresh temporary directory, removed afterwards, so the written file does not
	 * outlive the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void recipientInfoHoldsRsaKeyAndSerial()
	{
		RecipientInfo info = PKCSEnvelopedData.recipientInfo(new byte[] {1, 2, 3}, 42L, "alice");
		assertEquals(0, info.getVersion().intValue());
		assertEquals(42, info.getissuerAndSerialNumber().getSerialNumber().intValue());
		assertEquals("1.2.840.113549.1.1.1", info.getKeyEncryptionAlgorithmID().getOID().toDottedString());
		assertArrayEquals(new byte[] {1, 2, 3}, info.getEncryptedKey().toByteArray());
	}

	@Test
	public void recipientInfoIsNullWithoutName()
	{
		// A null name makes recipientInfo return null rather than throw.
		assertNull(PKCSEnvelopedData.recipientInfo(new byte[] {1}, 1L, null));
	}

	@Test
	public void storedEnvelopedDataDecodesBack() throws Exception
	{
		SET recipients = new SET();
		recipients.addElement(PKCSEnvelopedData.recipientInfo(new byte[] {1}, 1L, "alice"));
		recipients.addElement(PKCSEnvelopedData.recipientInfo(new byte[] {2}, 2L, "bob"));
		File file = folder.newFile("enveloped.p7");
		new PKCSEnvelopedData().getEnvelopedData(file.getPath(), "secret".getBytes(), recipients);

		EnvelopedData data;
		// The data variable is declared outside the try block so the assertions can run after the
		// stream is closed.
		try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
			data = new PKCSEnvelopedDataDecode().decodeEnvelopedData(in);
		}
		assertEquals(0, data.getVersion().intValue());
		assertEquals(2, data.getRecipientInfos().size());
		EncryptedContentInfo content = data.getEncryptedContentInfo();
		assertEquals("1.2.840.113549.1.7.1", content.getContentType().toDottedString());
		assertEquals("1.3.14.3.2.6", content.getContentEncryptionAlgorithm().getOID().toDottedString());
		// The decoded content must match the input bytes exactly.
		assertArrayEquals("secret".getBytes(), content.getEncryptedContent().toByteArray());
	}
}
