package assistant;

import util.StringUtils;

/**
 * The remote assistant, known by its id once configured.
 */
public class Assistant {
    private String assistantId;

    /** @return true when an assistant id is set */
    public boolean hasAssistantId() {
        // Only presence is checked. The id itself is not validated here.
        return StringUtils.isNotEmpty(assistantId);
    }

    /** Sets the assistant id. */
    public void setAssistantId(String id) {
        assistantId = id;
    }
}
