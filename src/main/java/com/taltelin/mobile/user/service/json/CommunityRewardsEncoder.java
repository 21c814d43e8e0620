package com.taltelin.mobile.user.service.json;

import com.taltelin.mobile.user.domain.CommunityRewardsDonation;
import com.taltelin.mobile.util.json.AbstractJsonEncoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonGenerator;

/**
 * Encoder for user community rewards.
 */
public class CommunityRewardsEncoder extends AbstractJsonEncoder {
	/**
	 * Logging tag.
	 */
	public static final String LOG_TAG = CommunityRewardsEncoder.class
			.getSimpleName();

	/**
	 * The list of current community rewards.
	 */
	private List<CommunityRewardsDonation> communityRewards = new ArrayList<CommunityRewardsDonation>();

	/**
	 * Instantiates a new community rewards encoder.
	 * 
	 * @param rewards
	 *            current community rewards
	 */
	public CommunityRewardsEncoder(List<CommunityRewardsDonation> rewards) {
		// The caller's list is stored by reference, so changes made to it before encoding appear
		// in the output.
		communityRewards = rewards;
	}

	@Override
	protected final void buildJson(JsonGenerator gen) throws IOException {
		// The top level is a JSON array with one object per non-null donation; an empty list gives
		// [].
		gen.writeStartArray();
		for (CommunityRewardsDonation donation : this.communityRewards) {
			// Null entries are skipped, so the array can be shorter than the list.
			if (donation != null) {
				gen.writeStartObject();
				gen.writeStringField("Amount", donation.amount);
				gen.writeStringField("NpoName", donation.name);
				gen.writeStringField("NpoNumber", donation.number);
				gen.writeStringField("SignupDate", donation.signupDate);
				gen.writeEndObject();
			}
		}
		gen.writeEndArray();
	}
}
