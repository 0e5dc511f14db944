package com.iab.gdpr.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.iab.gdpr.consent.VendorConsentDecoder;
import com.iab.gdpr.consent.VendorConsentEncoder;
import com.iab.gdpr.consent.implementation.v1.VendorConsentBuilder;
import java.time.Instant;
import java.util.Set;
import org.junit.Test;

/** The tree's copy of VendorConsentCreateException comes first on the class path: the library must still work. */
public class VendorConsentCreateExceptionTest {
    @Test
    public void builderAndDecoderRunWithTheCopy() {
        VendorConsentBuilder builder = new VendorConsentBuilder().withConsentRecordCreatedOn(Instant.now())
                .withConsentRecordLastUpdatedOn(Instant.now()).withConsentLanguage("EN");
        try {
            builder.build(); // no vendor list version
            fail("an invalid consent was built");
        } catch (VendorConsentCreateException e) {
            assertNotNull(e.getMessage());
        }
        String consent = VendorConsentEncoder.toBase64String(builder.withVendorListVersion(1).withMaxVendorId(2)
                .withAllowedPurposeIds(Set.of(1)).withBitField(Set.of(2)).build());
        assertEquals(Set.of(1), VendorConsentDecoder.fromBase64String(consent).getAllowedPurposeIds());
    }
}
