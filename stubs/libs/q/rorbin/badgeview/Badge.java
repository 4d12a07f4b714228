// Stand-in for BadgeView (q.rorbin.badgeview, not served by any registry here): the code only
// declares a field of this type and never calls it, so the type carries no members.
package q.rorbin.badgeview;

public interface Badge {
}
