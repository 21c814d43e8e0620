package com.taltelin.mobile.user.service.json;

import com.taltelin.mobile.user.domain.CommunityRewardsDonation;
import com.taltelin.mobile.util.json.AbstractJsonParser;
import com.taltelin.mobile.util.log.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * Parser for user rewards.
 * 
 */
public class CommunityRewardsParser extends AbstractJsonParser 
	implements AbstractJsonParser.WithResults<List<CommunityRewardsDonation>> {

	/**
	 * The communityRewards list.
	 */
	List<CommunityRewardsDonation> communityRewards = null;

	@Override
	public List<CommunityRewardsDonation> getResults() {
		return this.communityRewards;
	}

	@Override
	protected final void parse(JsonParser jsonParser) throws IOException {
		JsonToken token = jsonParser.nextToken();
		if (token != JsonToken.START_OBJECT) {
			throw (new IOException(
					"Invalid data returned from server, expected a list of community rewards"));
		}
		// The field is set only after the opening brace is checked, so rejected input throws
		// before the earlier results are replaced.
		communityRewards = new ArrayList<CommunityRewardsDonation>();

		token = jsonParser.nextToken();
		// Only the first field of the wrapper object is read; its value is taken to be the array
		// of donations.
		if (token == JsonToken.FIELD_NAME) {
			token = jsonParser.nextToken();

			while (token != JsonToken.END_ARRAY) {
				token = jsonParser.nextToken();
				if (token == JsonToken.START_OBJECT) {
					CommunityRewardsDonation pi = parseReward(jsonParser);
					communityRewards.add(pi);
				}
			}
		}
		
		// Move the last entry in the list to the top
		if( communityRewards.size() > 1 )
		{
			// Example: [A, B, C] becomes [C, A, B]. remove(Object) drops the first element equal
			// to the last one, so with equal entries an earlier copy may be the one moved.
			CommunityRewardsDonation retain = communityRewards.get(communityRewards.size()-1 );
			communityRewards.remove(retain);
			communityRewards.add(0, retain);
		}

		this.communityRewards = communityRewards;
	}

	/**
	 * Parse reward returns user's community rewards.
	 * 
	 * @param jsonParser
	 *            The parser to read from
	 * @return the parsed donation.
	 * @throws JsonParseException
	 * @throws IOException
	 */
	private static CommunityRewardsDonation parseReward(JsonParser jsonParser)
			throws JsonParseException, IOException {

		String jAmount = null;
		String jNpoName = null;
		String jNpoNumber = null;
		String jSignupDate = null;

		JsonToken token = jsonParser.nextToken();

		// Reads up to the donation's closing brace; fields absent from the input stay null in the
		// result.
		while (token != JsonToken.END_OBJECT) {

			if (token == JsonToken.FIELD_NAME) {
				String fieldName = jsonParser.getCurrentName();

				jsonParser.nextToken();
				// Lower-casing makes key matching ignore case, e.g. "NpoName" and "nponame" both
				// set the name.
				fieldName = fieldName.toLowerCase();
				if (fieldName.equals("amount")) {
					jAmount = jsonParser.getText();
				} else if (fieldName.equals("nponame")) {
					jNpoName = jsonParser.getText();
				} else if (fieldName.equals("nponumber")) {
					jNpoNumber = jsonParser.getText();
				} else if (fieldName.equals("signupdate")) {
					jSignupDate = jsonParser.getText();
				} else {
					Log.e("CommunityRewardsParser", "Unrecognized community rewards field name: " + fieldName);
				}
				token = jsonParser.nextToken();
			}
		}

		return new CommunityRewardsDonation(jAmount,
				jNpoName, jNpoNumber,
				jSignupDate);
	}
}
