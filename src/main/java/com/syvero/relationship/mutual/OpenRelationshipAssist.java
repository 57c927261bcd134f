package com.syvero.relationship.mutual;

/**
 * Named only: DCFriendAddActivity keeps one, the tree calls nothing on it.
 */
public class OpenRelationshipAssist {
}
