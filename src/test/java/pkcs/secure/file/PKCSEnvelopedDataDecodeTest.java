package pkcs.secure.file;

import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class PKCSEnvelopedDataDecodeTest
{
	@Test
	public void decodeReturnsNullForOtherData() throws Exception
	{
		// DER of an OCTET STRING, not of an EnvelopedData SEQUENCE
		byte[] octetString = {0x04, 0x02, 0x01, 0x02};
		// A DER value that is not an EnvelopedData must give null rather than throw an exception.
		assertNull(new PKCSEnvelopedDataDecode().decodeEnvelopedData(new ByteArrayInputStream(octetString)));
	}
}
